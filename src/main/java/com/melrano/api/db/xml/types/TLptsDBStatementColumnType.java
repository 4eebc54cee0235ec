/*
 * Describes one selected column of a statement: its table, its name, its SQL type and an optional
 * update/insert/delete parameter bound to it. A column is made either from table metadata, with
 * the substituted type starting equal to the real type, or by copying another column. A copy keeps
 * the source's identifier and rewraps its parameter. Attaching a parameter stamps it with this
 * column's identity, so the copy constructor fills the names before it attaches.
 */
package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDBStatementColumnType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelSetType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelWhereType;
import com.melrano.api.common.TLptsXmlUtil;

import java.sql.Types;

public class TLptsDBStatementColumnType extends XLptsDBStatementColumnType {
    public TLptsDBStatementColumnType() {
        id = TLptsXmlUtil.getIdentifier();
        allSelected = false;
        selected = false;
        tableName = "";
        tableId = "";
        columnName = "";
        sqlType = Types.VARCHAR;
        sqlSubstitutedType = Types.VARCHAR;
        upInsDelParameterItem = null;
    }

    public TLptsDBStatementColumnType(String tableId, String tableName, String columnName, int sqlType) {
        id = TLptsXmlUtil.getIdentifier();
        allSelected = false;
        this.tableId = tableId;
        this.tableName = tableName;
        this.columnName = columnName;
        selected = false;
        this.sqlType = sqlType;
        // Example: an sqlType of Types.INTEGER gives both type fields INTEGER until something
        // changes the substituted one.
        sqlSubstitutedType = sqlType;
        upInsDelParameterItem = null;

    }

    public TLptsDBStatementColumnType(XLptsDBStatementColumnType newItem) {
        // A null or empty source identifier is replaced by a fresh one. Otherwise the identifier
        // is reused, so a copy such as getCopy's result equals its source.
        if (newItem.getId() != null) {
            if (newItem.getId().isEmpty()) {
                setId(TLptsXmlUtil.getIdentifier());
            } else setId(newItem.getId());
        } else setId(TLptsXmlUtil.getIdentifier());
        allSelected = newItem.isAllSelected();
        tableId = newItem.getTableId();
        tableName = newItem.getTableName();
        columnName = newItem.getColumnName();
        selected = newItem.isSelected();
        sqlType = newItem.getSqlType();
        sqlSubstitutedType = newItem.getSqlSubstitutedType();
        // The parameter is rebuilt as a set or where object according to its runtime type, and an
        // item of any other type is not copied. This runs after the table and column fields are
        // set, so the stamping in setUpInsDelParameterItem uses the copied values.
        if (newItem.getUpInsDelParameterItem() != null) {
            if (newItem.getUpInsDelParameterItem() instanceof XLptsDBUpInsDelSetType) {
                setUpInsDelParameterItem(new TLptsDBUpInsDelSetType((XLptsDBUpInsDelSetType) newItem.getUpInsDelParameterItem()));
            }
            if (newItem.getUpInsDelParameterItem() instanceof XLptsDBUpInsDelWhereType) {
                setUpInsDelParameterItem(new TLptsDBUpInsDelWhereType((XLptsDBUpInsDelWhereType) newItem.getUpInsDelParameterItem()));
            }
        }
    }

    @Override
    public String toString() {
        return this.columnName;
    }

    public TLptsDBStatementColumnType getCopy() {
        return new TLptsDBStatementColumnType(this);
    }

    @Override
    public boolean equals(Object source) {
        if (source instanceof XLptsDBStatementColumnType) {
            if (this.getId().equals(((XLptsDBStatementColumnType) source).getId())) return true;
            else return false;
        } else return false;
    }

    @Override
    public void setUpInsDelParameterItem(XLptsDBUpInsDelType value) {
        // The given object is changed in place rather than copied. A null value just clears the
        // parameter without any stamping.
        if (value != null) {
            this.upInsDelParameterItem = value;
            this.upInsDelParameterItem.setColumnId(this.getId());
            this.upInsDelParameterItem.setColumnName(this.getColumnName());
            this.upInsDelParameterItem.setTableId(this.getTableId());
            this.upInsDelParameterItem.setTableName(this.getTableName());
            // -11 marks a parameter whose type follows the column's substituted type
            if (value.getSqlType() == -11) {
                this.upInsDelParameterItem.setSqlType(this.getSqlSubstitutedType());
            }
        } else this.upInsDelParameterItem = value;
    }




}
