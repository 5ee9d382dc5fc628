/*
 * Subclasses the support-library FileProvider without changes, giving the SDK its own provider
 * class that @Keep protects from being renamed.
 */
package com.ss.union.game.sdk.core.base.provider;

import android.support.annotation.Keep;
import android.support.v4.content.FileProvider;

@Keep
public class LGCommonFileProvider extends FileProvider {
}
