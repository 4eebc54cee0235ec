// Stand-in for the IDE: com.intellij.psi.JavaPsiFacade, which openapi 7.0.3 lacks. Only the member
// the plug-in calls is here, and it answers through PsiManager.getElementFactory() of 7.0.3.
package com.intellij.psi;

import com.intellij.openapi.project.Project;

/**
 * Gives the element factory of a project.
 */
public class JavaPsiFacade
{
    /**
     * @param project The project whose factory is wanted.
     * @return The project's PsiManager element factory.
     */
    public static PsiElementFactory getElementFactory(final Project project)
    {
        return PsiManager.getInstance(project).getElementFactory();
    }
}
