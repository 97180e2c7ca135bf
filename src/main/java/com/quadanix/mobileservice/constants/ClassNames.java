/*
 * Holds PersonInfo's simple class name as a constant, computed once when this class loads.
 */
package com.quadanix.mobileservice.constants;

import com.quadanix.mobileservice.http.rsp.PersonInfo;

public final class ClassNames {
    public static final String personInfoName = PersonInfo.class.getSimpleName();
}
