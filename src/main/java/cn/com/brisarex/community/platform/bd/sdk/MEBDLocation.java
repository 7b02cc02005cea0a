/*
 * Declares an empty public class with no fields or methods.
 */
package cn.com.brisarex.community.platform.bd.sdk;

public class MEBDLocation {

}
