package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsFunctionParameterType;
import com.melrano._2009.xml.types.XLptsProgramParameterType;

public class TLptsFunctionParameterType extends XLptsFunctionParameterType {

	/**
	 * The default constructor.
	 */
	public TLptsFunctionParameterType() {
		super();
		this.type = XLptsProgramParameterType.STRING;
		// Placeholder name and value, so that a new parameter never holds null text.
		this.value = "value";
		this.name = "parameter";
	}
	
	/**
	 * Creating the object based on the given values.
	 * 
	 * @param name The name.
	 * @param value The value.
	 * @param type The type.
	 */
	public TLptsFunctionParameterType(String name, String value, XLptsProgramParameterType type) {
		this.type = type;
		this.value = value;
		this.name = name;
	}

	/**
	 * Creating the object based on another one.
	 */
	public TLptsFunctionParameterType(XLptsFunctionParameterType object) {
		this.type = object.getType();
		this.value = object.getValue();
		this.name = object.getName();
	}
	
	/**
	 * Overriding the equals function.
	 */
	@Override
	public boolean equals(Object object) {
		// Only another TLptsFunctionParameterType can match, not a plain base instance. The type
		// must be equal, while value and name are compared ignoring case.
		if(object instanceof TLptsFunctionParameterType) {
			TLptsFunctionParameterType obj = (TLptsFunctionParameterType)object;
			
			if(obj.getType().equals(this.type)) {
				if(obj.getValue().equalsIgnoreCase(this.value)) {
					if(obj.getName().equalsIgnoreCase(this.name)) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
