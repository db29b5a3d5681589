/*
 * Pairs a string tag with a Class in two public mutable fields, both set by the constructor.
 */
package com.ixsario.redli.entity;

public class ActivityEntity {
    public String strTag;
    public Class aClass;
    public ActivityEntity(String strTag,Class aClass) {
        this.strTag=strTag;
        this.aClass=aClass;
    }
}
