/*
 * Holds a file's name, size and format in plain fields with paired accessors; the size is an int,
 * so it tops out at Integer.MAX_VALUE.
 */
package com.oracle.ucm.utils.data;

public class FileAttributes 
{
    private String m_fname;
    private int    m_fsize;
    private String m_fformat;

	public void setFname(String fname) 
	{
	    m_fname = fname;
	}

	public String getFname() 
	{
	    return m_fname;
	}
	
    public void setFsize(int fsize) 
	{
	    m_fsize = fsize;
	}

	public int getFsize() 
	{
	    return m_fsize;
	}
	
	public void setFformat(String fformat) 
	{
	    m_fformat = fformat;
	}

	public String getFformat() 
	{
	    return m_fformat;
	}
}
