/*
 * Two-level category node: a parent with id, name and image, plus a son list of child categories.
 * It implements ExpandViewEntity, so an expandable menu takes the parent title from cat_name and
 * child titles and counts from son. Parent and children are Serializable so a whole tree can be
 * passed at once.
 */
package com.obveria.mallo2o.entity;

import com.android.widget.menu.ExpandViewEntity;

import java.io.Serializable;
import java.util.List;

public class ClassTwoCate implements ExpandViewEntity, Serializable{
    /**
     * A fixed version id keeps serialized copies compatible while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;
    private String cat_id;
    private String cat_name;
    private String cat_img;
    private List<CateEntity> son;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public List<CateEntity> getSon() {
        return son;
    }

    public void setSon(List<CateEntity> son) {
        this.son = son;
    }

    /**
     * This accessor pair is named Cate_img but reads and writes the cat_img field.
     */
    public String getCate_img() {
        return cat_img;
    }

    public void setCate_img(String cate_img) {
        this.cat_img = cate_img;
    }

    /**
     * Inner non-static class, Serializable like its parent, so a parent whose son list holds
     * entries can be serialized.
     */
    public class CateEntity implements Serializable {
        private String cat_id;
        private String cat_name;
        private String cat_img;

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public String getCat_img() {
            return cat_img;
        }

        public void setCat_img(String cat_img) {
            this.cat_img = cat_img;
        }
    }

    @Override
    public String getFatherTitle() {
        return cat_name;
    }

    @Override
    public String getSonTitle(int position) {
        return son.get(position).getCat_name();
    }

    @Override
    public int getSonCount() {
        // A null son counts as zero children, so a parent without a list shows as a leaf.
        return son == null ? 0 : son.size();
    }
}
