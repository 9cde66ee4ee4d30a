/*
 * BaseBean subtype with six up-prefixed string fields, all empty by default, so unset fields read
 * as "" rather than null.
 */
package com.android.baobei.freebao.model;

public class UpdateVersionInfo extends BaseBean{
    private static final long serialVersionUID = -3182611036913012875L;
    public String upType="";
    public String upUrl="";
    public String upCount="";
    public String upTitle="";
    public String upContent="";
    public String upVersion="";
    
}
