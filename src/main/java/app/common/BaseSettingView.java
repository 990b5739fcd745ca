package app.common;

import app.base.SettingBase;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseSettingView extends SettingBase {
   ////////////////////////////////////////////////////////////////////////////////////////////////
   // Constructors.
   ////////////////////////////////////////////////////////////////////////////////////////////////
   private BaseSettingView() {}

   // The marker argument only selects this constructor and is not used.
   public BaseSettingView(DefaultConstructorMarker marker) {
      // Subclasses can reach the private no-argument constructor only through this overload.
      this();
   }
}
