// Stand-in for the IDE: com.intellij.openapi.application.impl.ModalityStateEx, which the static
// initialiser of openapi 7.0.3's ModalityState loads by name for ModalityState.NON_MODAL. It is
// not in openapi 7.0.3's jars. This one is the non-modal state only.
package com.intellij.openapi.application.impl;

import com.intellij.openapi.application.ModalityState;

/**
 * The non-modal state that ModalityState.NON_MODAL holds.
 */
public class ModalityStateEx extends ModalityState
{
    /**
     * @param anotherState The state compared with.
     * @return false: the non-modal state dominates no other.
     */
    public boolean dominates(final ModalityState anotherState)
    {
        return false;
    }
}
