// Stand-in for the IDE: org.picocontainer.PicoContainer, the component container that the IDE types
// Application, Project and Module return from getPicoContainer(). It is not in openapi 7.0.3's
// jars; only the member that ServiceManager.getService calls is here.
package org.picocontainer;

/**
 * The IDE's container of services, looked up by key (ServiceManager passes the class name).
 */
public interface PicoContainer
{
    /**
     * @param componentKey The key of the service, e.g. a class name.
     * @return The service, or null if there is none.
     */
    Object getComponentInstance(Object componentKey);
}
