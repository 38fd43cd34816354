/*
 * Spec category node with child specs, used by an expandable menu through ExpandViewEntity. It
 * provides the parent title from gcate_spec_name and child titles and counts from son. gcate_m is
 * a separate label that starts as the literal "全部" and keeps that value until setGcate_m replaces
 * it.
 */
package com.obveria.mallo2o.entity;

import com.android.widget.menu.ExpandViewEntity;

import java.io.Serializable;
import java.util.List;

public class GcatespecEntity implements ExpandViewEntity, Serializable {
    private String gcate_spec_id;
    private String gcate_spec_name;
    private List<GcatespcSonEntity> son;
    /**
     * The initial value is set in the field initializer, so it holds until setGcate_m replaces it.
     */
    private String gcate_m = "全部";

    public String getGcate_m() {
        return gcate_m;
    }

    public void setGcate_m(String gcate_m) {
        this.gcate_m = gcate_m;
    }

    public String getGcate_spec_name() {
        return gcate_spec_name;
    }

    public void setGcate_spec_name(String gcate_spec_name) {
        this.gcate_spec_name = gcate_spec_name;
    }

    public String getGcate_spec_id() {
        return gcate_spec_id;
    }

    public void setGcate_spec_id(String gcate_spec_id) {
        this.gcate_spec_id = gcate_spec_id;
    }

    /**
     * Returns the live list, not a copy, so changes to it affect this object.
     */
    public List<GcatespcSonEntity> getSon() {
        return son;
    }

    public void setSon(List<GcatespcSonEntity> son) {
        this.son = son;
    }

    /**
     * Inner non-static class, Serializable like its parent, so a populated son list is
     * serialized with the parent.
     */
    public class GcatespcSonEntity implements Serializable {
        private String gcate_spec_id;
        private String gcate_spec_name;

        public String getGcate_spec_name() {
            return gcate_spec_name;
        }

        public void setGcate_spec_name(String gcate_spec_name) {
            this.gcate_spec_name = gcate_spec_name;
        }

        public String getGcate_spec_id() {
            return gcate_spec_id;
        }

        public void setGcate_spec_id(String gcate_spec_id) {
            this.gcate_spec_id = gcate_spec_id;
        }
    }

    @Override
    public String getFatherTitle() {
        return gcate_spec_name;
    }

    @Override
    public String getSonTitle(int position) {
        // Goes through getSon without a null or bounds check, so position must be below
        // getSonCount().
        return getSon().get(position).getGcate_spec_name();
    }

    @Override
    public int getSonCount() {
        // A null son counts as zero children rather than throwing.
        return son == null ? 0 : son.size();
    }
}
