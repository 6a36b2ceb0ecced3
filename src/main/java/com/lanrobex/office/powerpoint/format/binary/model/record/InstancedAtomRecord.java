/*
 * Leaf record base that stores an instance value set through the Instanced interface.
 */
package com.lanrobex.office.powerpoint.format.binary.model.record;

public abstract class InstancedAtomRecord extends AtomRecord implements Instanced {
    protected int instance;

    @Override
    public final void setInstance(int newInstance) {
        this.instance = newInstance;
    }
}
