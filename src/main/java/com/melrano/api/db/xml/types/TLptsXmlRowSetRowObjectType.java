package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsXmlRowSetRowObjectType;

import java.util.Arrays;

public class TLptsXmlRowSetRowObjectType extends XLptsXmlRowSetRowObjectType {

	/**
	 * The constructor.
	 * Creating an empty object instance with the sql type 12 (String).
	 */
	public TLptsXmlRowSetRowObjectType() {
		super();
		this.string = new String();
		this.dataBytes = new byte[0];
		// 12 is the value of java.sql.Types.VARCHAR.
		this.sqlType = 12;
	}
	
	/**
	 * Creating the instance based on given values.
	 * 
	 * @param string     The string value.
	 * @param type 		 The sql type int.
	 * @param dataBytes  The data bytes.
	 */
	public TLptsXmlRowSetRowObjectType(String string, int type, byte[] dataBytes) {
		this.string = string;
		// The array is kept by reference, so later changes to the caller's array show in this
		// object.
		this.dataBytes = dataBytes;
		this.sqlType = type;
	}
	
	/**
	 * The copy constructor.
	 * 
	 * Taking the data from given object.
	 * 
	 * @param object Another object of this type.
	 */
	public TLptsXmlRowSetRowObjectType(XLptsXmlRowSetRowObjectType object) {
		this.string = object.getString();
		this.dataBytes = object.getDataBytes();
		this.sqlType = object.getSqlType();
	}
	
	/**
	 * Overriding the equals(...) function in order to compare the objects.
	 * 
	 * @param object Another object of this type.
	 * 
	 * @return True if both objects contain the same data.
	 */
	@Override
	public boolean equals(Object object) {
		byte[] bytes1 = null;
		byte[] bytes2 = null;
		
		// The order of checks matters. A null string here makes equality depend on the other
		// string alone, and a null byte array here on the other byte array alone. In both cases no
		// other field is compared.
		if(!(object instanceof XLptsXmlRowSetRowObjectType)) {
			return false;
		} else if(this.string == null) {
			return ((XLptsXmlRowSetRowObjectType)object).getString() == null;
		} else if(this.dataBytes == null) {
			return ((XLptsXmlRowSetRowObjectType)object).getDataBytes() == null;
		} else if(this.string.equals(((XLptsXmlRowSetRowObjectType)object).getString()) == false) {
			return false;
		} else if(this.sqlType != ((XLptsXmlRowSetRowObjectType)object).getSqlType()) { 
			return false;
		} else {
			bytes1 = this.dataBytes;
			bytes2 = ((XLptsXmlRowSetRowObjectType)object).getDataBytes();
			
			// Compares array contents, not array identity.
			return Arrays.equals(bytes1, bytes2);
		}
	}

}
