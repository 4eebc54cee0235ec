package com.melrano.internal;

import javax.swing.Action;

/**
 * Swing action that can also report whether it is currently available.
 */
public interface StatementAction extends Action {

  /**
   * Returns whether or not this action is available
   * @return <code>true</code>, if the action is available
   */
  boolean isAvailable();

}
