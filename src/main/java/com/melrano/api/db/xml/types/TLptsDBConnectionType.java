/*
 * Describes a database connection that starts with usable defaults: a fresh identifier, empty
 * strings, empty credentials, a default driver type and the current time as its timestamp. The
 * copy constructor takes the source's fields, turning null strings into empty ones, wraps the
 * driver type in a new object and stamps the copy with the time it was made. If no charset
 * results, it takes the driver type's default charset, and failing that the driver loader's
 * default.
 */
package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDBConnectionType;
import com.melrano.api.common.TLptsXmlUtil;
import com.melrano.api.db.utils.TLptsDriverLoader;

import java.util.Calendar;

public class TLptsDBConnectionType extends XLptsDBConnectionType  {
  public TLptsDBConnectionType() {
    super();
    
    setId(TLptsXmlUtil.getIdentifier());
    setConnectionString("");
    setCharset("");
    setProperties("");
    setTitle("New DB Connection Type");
    setCredentials(new byte[]{});
    setDriverType(new TLptsDriverType());
    setDataFileUrl("");
    setTimestamp(Calendar.getInstance().getTimeInMillis());
  }
  
  public TLptsDBConnectionType(XLptsDBConnectionType connection) {
    this();
    
    // A null or empty source identifier is replaced with a fresh one; any other identifier is
    // kept.
    if (connection.getId() == null) {
      setId(TLptsXmlUtil.getIdentifier());
    } else if (connection.getId().isEmpty()){
      setId(TLptsXmlUtil.getIdentifier());
    } else {
      setId(connection.getId());
    }

    setConnectionString((connection.getConnectionString() == null ? "" : connection.getConnectionString()));
    setCharset(connection.getCharset());
    setProperties((connection.getProperties() == null ? "" : connection.getProperties()));
    setTitle((connection.getTitle() == null ? "" : connection.getTitle()));
    setCredentials(connection.getCredentials());
    setDriverType(new TLptsDriverType(connection.getDriverType()));
    setDataFileUrl((connection.getDataFileUrl()));
    setTimestamp(Calendar.getInstance().getTimeInMillis());

    // Example: a source with an empty charset whose driver type has no default charset ends up
    // with the driver loader's default charset.
    if (charset == null || charset.isEmpty()) {
      if (getDriverType().getDefaultCharSet() != null) {
        charset = getDriverType().getDefaultCharSet();        
      } else { 
        charset = TLptsDriverLoader.getDefaultCharSet();
      }      
    }    
  }
}
