package com.melrano.api.xml.types;

import com.melrano._2009.xml.types.XLptsCodeEntryType;
import com.melrano._2009.xml.types.XLptsCodeTemplateType;
import com.melrano.api.common.TLptsXmlUtil;

import java.util.Collections;
import java.util.LinkedList;

public class TLptsCodeTemplateType extends XLptsCodeTemplateType
{
    /**
     * The id comes from TLptsXmlUtil.getIdentifier(), not from the name. The inherited entry list
     * is replaced by a synchronised one.
     */
    public TLptsCodeTemplateType(final String templateName)
    {
        name = templateName;
        id = TLptsXmlUtil.getIdentifier();

        // Make sure that the list is thread-safe.
        entry = Collections.synchronizedList(new LinkedList<XLptsCodeEntryType>());
    }

    /**
     * Adds an entry to the synchronised entry list.
     */
    public void addEntry(final XLptsCodeEntryType newCode)
    {
        synchronized (entry)
        {
            entry.add(newCode);
        }
    }

    /**
     * Removes an entry from the synchronised entry list.
     */
    public void removeEntry(final XLptsCodeEntryType oldCode)
    {
        synchronized (entry)
        {
            // Removes only the first equal entry. It does nothing if there is none.
            entry.remove(oldCode);
        }
    }
}
