/*
 * Pairs the parsed status and metadata with a docInfoContainer holding the document information
 * and revision history tables.
 */
package com.oracle.ucm.utils.response;

import com.oracle.ucm.generic.Field;
import com.oracle.ucm.utils.data.docInfoContainer;

import java.util.List;

import oracle.stellent.ridc.model.DataBinder;

public class docInfoResponse extends ucmResponse
{
	private docInfoContainer m_docinfo;
	
	public docInfoResponse(DataBinder dataBinder)
	{
		super(dataBinder);
	}

	public docInfoResponse(List<Field> fields)
	{
		super(fields);
	}
	
	public docInfoResponse()
	{
		super();
	}
	
	/**
	 * No constructor sets this, so getResults returns null until this method is called.
	 */
	public void setResults(docInfoContainer docInfo) 
	{
	    m_docinfo = docInfo;
	}

	public docInfoContainer getResults() 
	{
	    return m_docinfo;
	}
}
