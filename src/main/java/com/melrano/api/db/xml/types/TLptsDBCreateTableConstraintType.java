/*
 * Holds one table constraint for a create-table definition. By default it is a primary key with a
 * generated identifier and empty texts. The copy constructor takes its fields from any
 * parent-typed instance, and equality rests on the identifier alone.
 */
package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDBCreateTableConstraintParameterType;
import com.melrano._2009.xml.types.XLptsDBCreateTableConstraintType;
import com.melrano.api.common.TLptsXmlUtil;

public class TLptsDBCreateTableConstraintType extends XLptsDBCreateTableConstraintType {
    public TLptsDBCreateTableConstraintType() {
        id = TLptsXmlUtil.getIdentifier();
        name = "";
        constraintType = XLptsDBCreateTableConstraintParameterType.PRIMARY_KEY;
        constraint = "";
        references = "";
    }

    public TLptsDBCreateTableConstraintType(XLptsDBCreateTableConstraintType newItem) {
        // Fields are read straight from the source, so a blank or null identifier on the source is
        // kept as it is. A null source instead gets a fresh identifier and primary-key defaults.
        if (newItem != null) {
            id = newItem.getId();
            name = newItem.getName();
            constraintType = newItem.getConstraintType();
            constraint = newItem.getConstraint();
            references = newItem.getReferences();
        } else {
            setId(TLptsXmlUtil.getIdentifier());
            setConstraintType(XLptsDBCreateTableConstraintParameterType.PRIMARY_KEY);
            setConstraint("");
            setReferences("");

        }
    }

    public boolean equals(Object source) {
        if (source instanceof XLptsDBCreateTableConstraintType) {
            if (((XLptsDBCreateTableConstraintType) source).getId().equals(this.id)) return true;
            else return false;
        } else return false;
    }




}
