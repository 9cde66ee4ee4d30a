package com.android.baobei.freebao.model;

public class UpdateVersionInfo extends BaseBean{
    private static final long serialVersionUID = -3182611036913012875L;
    public final static String upType="";
    public final static String upUrl="";
    public final static String upCount="";
    public final static String upTitle="";
    public final static String upContent="";
    public final static String upVersion="";
    
}
