/*
 * Adds an input stream of file content to the status and metadata parsed by ucmResponse.
 */
package com.oracle.ucm.utils.response;

import com.oracle.ucm.generic.Field;

import java.io.InputStream;
import java.util.List;

import oracle.stellent.ridc.model.DataBinder;

public class fileResponse extends ucmResponse 
{
	private InputStream m_fis;
	
	public fileResponse(DataBinder dataBinder)
	{
		super(dataBinder);
	}

	public fileResponse(List<Field> fields)
	{
		super(fields);
	}
	
	public fileResponse()
	{
		super();
	}
	
	/**
	 * Only the reference is kept; this class never reads or closes the stream.
	 */
	public void setInputStream(InputStream is) 
	{
	    m_fis = is;
	}

	public InputStream getInputStream() 
	{
	    return m_fis;
	}
}
