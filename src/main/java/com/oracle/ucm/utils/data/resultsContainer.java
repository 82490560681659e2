/*
 * Stores one table as an array of headers and a grid of values by row and column, with counts
 * fixed by init.
 */
package com.oracle.ucm.utils.data;

public class resultsContainer 
{
	private String[] m_colhdrs = new String[0];
	private String[][] m_colvals;
	
	private int m_numcols;
	private int m_numrows;

	/**
	 * For init(3, 2), the header array has length 3 and the values form a 2x3 grid of nulls.
	 */
	public void init(int numcols, int numrows)
	{
	    m_colhdrs = new String[numcols];
	    m_colvals = new String[numrows][numcols];
	    
	    m_numcols = numcols;
	    m_numrows = numrows;
	}
	
	public void setCols(String[] cols)
	{
		m_colhdrs= cols;
	}
	
	public String[] getCols()
	{
		return m_colhdrs;
	}

	/**
	 * The caller's array is kept as given, and getNumRows still reports the init count, not
	 * rows.length.
	 */
	public void setRows(String[][] rows)
	{
		m_colvals = rows;
	}
	
	public String[][] getRows()
	{
		return m_colvals;
	}

	public int getNumRows()
	{
		return m_numrows;
	}
	
	public int getNumCols()
	{
		return m_numcols;
	}
}
