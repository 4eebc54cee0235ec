/*
 * Builds a database project with a generated identifier, fresh empty connection, statement, driver
 * and loader parts, and both flags false. The copy constructor runs those defaults first. It then
 * replaces each part with a copy of the source's part, built by that part's own copy constructor,
 * so the new project shares no group objects with its source.
 */
package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDBProjectType;
import com.melrano.api.common.TLptsXmlUtil;

public class TLptsDBProjectType extends XLptsDBProjectType {
    public TLptsDBProjectType() {
        setVersion("1.0");
        setId(TLptsXmlUtil.getIdentifier());
        setConnectionGroup(new TLptsDBConnectionGroupType());
        setStatementGroup(new TLptsDBStatementGroupType());
        setOsDriver(new TLptsODBCDriverType());
        setDriverLoader(new TLptsDriverLoaderType());
        setRemoteProject(false);
        setRequiresSave(false);
    }

    public TLptsDBProjectType(XLptsDBProjectType newItem) {
        this();
        if (newItem != null) {
            // The version is set to 1.0 whatever the source holds. The identifier is kept only
            // when it is non-null and non-empty. The save flag keeps the false value set by the
            // default constructor.
            setVersion("1.0");
            if (newItem.getId() != null) {
                if (!newItem.getId().isEmpty()) {
                    id = newItem.getId();
                } else id = TLptsXmlUtil.getIdentifier();
            } else id = TLptsXmlUtil.getIdentifier();
            setConnectionGroup(new TLptsDBConnectionGroupType(newItem.getConnectionGroup()));
            setStatementGroup(new TLptsDBStatementGroupType(newItem.getStatementGroup()));
            setOsDriver(new TLptsODBCDriverType(newItem.getOsDriver()));
            setDriverLoader(new TLptsDriverLoaderType(newItem.getDriverLoader()));
            setRemoteProject(newItem.isRemoteProject());

        }
    }

    @Override
    public boolean equals(Object source) {
        if (source instanceof XLptsDBProjectType) {
            if (((XLptsDBProjectType) source).getId().equals(this.id)) return true;
            else return false;
        } else return false;
    }
}
