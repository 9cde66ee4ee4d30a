/*
 * BaseBean subtype adding two string fields, tsid and dict, both empty by default.
 */
package com.android.baobei.freebao.model;

public class HandShakeBean extends BaseBean {
    private static final long serialVersionUID = 7153067118921969035L;
    public String tsid = "";
    public String dict = "";
}
