/*
 * Adds a resultsContainer of search rows to the status and metadata parsed by ucmResponse; every
 * constructor leaves the results null until setResults runs.
 */
package com.oracle.ucm.utils.response;

import com.oracle.ucm.generic.Field;
import com.oracle.ucm.utils.data.resultsContainer;

import java.util.List;

import oracle.stellent.ridc.model.DataBinder;

public class searchResponse extends ucmResponse
{
	private resultsContainer m_srchrslt;

	public searchResponse(DataBinder dataBinder)
	{
		super(dataBinder);
	}

	public searchResponse(List<Field> fields)
	{
		super(fields);
	}
	
	public searchResponse()
	{
		super();
	}
	
	public void setResults(resultsContainer results) 
	{
	    m_srchrslt = results;
	}

	public resultsContainer getResults() 
	{
	    return m_srchrslt;
	}
}
