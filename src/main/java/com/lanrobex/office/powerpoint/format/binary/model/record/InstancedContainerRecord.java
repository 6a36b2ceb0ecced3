/*
 * Container record base that stores an instance value and a separate version value. Both are set
 * by callers after construction, not parsed here.
 */
package com.lanrobex.office.powerpoint.format.binary.model.record;

public abstract class InstancedContainerRecord extends ContainerRecord implements Instanced {
    protected int instance;
    private int containerVersion;

    public final void setVersion(int newVersion) {
        this.containerVersion = newVersion;
    }

    @Override
    public final void setInstance(int newInstance) {
        this.instance = newInstance;
    }
}
