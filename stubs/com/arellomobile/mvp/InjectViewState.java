// Stand-in for Moxy: marks a presenter whose view state comes from its generated $$ViewStateProvider.
package com.arellomobile.mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface InjectViewState {
}
