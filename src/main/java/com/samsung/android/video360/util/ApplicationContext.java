/*
 * Qualifier annotation, kept at runtime, that tells injected values marked with it apart from
 * unmarked ones.
 */
package com.samsung.android.video360.util;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationContext {

}
