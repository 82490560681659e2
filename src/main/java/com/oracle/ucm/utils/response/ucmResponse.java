/*
 * Parses a service reply, given either as a list of Field objects or as a DataBinder's local data,
 * into a status code, a status message and a map of the other name-value pairs. Both constructors
 * use the same filter and defaults, and subclasses reach them through super.
 */
package com.oracle.ucm.utils.response;

import com.oracle.ucm.generic.Field;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataObject;

public class ucmResponse
{
	/**
	 * The no-argument constructor leaves all three fields null, including the map.
	 */
	private String m_statusCode = null;
	private String m_statusMsg  = null;
	private HashMap m_metafields = null;
	
	public ucmResponse()
	{
	}
	
	public ucmResponse(List<Field> fields)
	{   
		String cname;
		String cval;

	    m_metafields = new HashMap();

		for (Field curfield : fields) 
  	    {
			cname = curfield.getName();
			cval = curfield.getValue();
		    
 			// Pairs with a null or empty name or value are dropped, so an empty StatusCode counts
 			// as absent.
 			if (cname != null && cname.length() != 0 &&cval != null && cval.length() != 0)
            {
				if ("StatusCode".equals(cname))
				{
					m_statusCode = cval;
				}
				else if ("StatusMessage".equals(cname))
				{
					m_statusMsg = cval;
				}
				else
				{
					m_metafields.put(cname, cval);
				}
		    } 
	    }  
	    
	    // A reply with no StatusCode is taken as success, so StatusMessage=Oops alone ends as code
	    // 0 with message Success.
	    if (m_statusCode == null)
	    {
	    	m_statusCode = "0";
	    	m_statusMsg = "Success";
	    }
	}
	
	public ucmResponse(DataBinder binder)
	{
		String cname;
		String cval;

	    m_metafields = new HashMap();
	    
	    DataObject localData = binder.getLocalData();

  	    Set keys = localData.keySet();
  	    Iterator keyIterator = keys.iterator();
  	    
  	    while (keyIterator.hasNext()) 
  	    {
 	    	cname = (String) keyIterator.next();
 	    	cval = (String)localData.get(cname);
		    
 			if (cname != null && cname.length() != 0 && cval != null && cval.length() != 0)
            {
				if ("StatusCode".equals(cname))
				{
					m_statusCode = cval;
				}
				else if ("StatusMessage".equals(cname))
				{
					m_statusMsg = cval;
				}
				else
				{
					m_metafields.put(cname, cval);
				}
		    } 
	    }  

  	    if (m_statusCode == null)
	    {
	    	m_statusCode = "0";
	    	m_statusMsg = "Success";
	    }
	}
	
	public String getStatusCode() 
	{
	    return m_statusCode;
	}

	public String getStatusMsg() 
	{
	    return m_statusMsg;
	}

	public HashMap getMetaFields() 
	{
	    return m_metafields;
	}

	/**
	 * Only the code changes; the message and metadata keep their parsed values.
	 */
	public void setStatusCode(String code)
	{
		m_statusCode = code;
	}

}
