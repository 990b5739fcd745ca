package app.common;

import app.base.SettingBase;

import app.util.f_2;

public abstract class BaseSettingView extends SettingBase {
   ////////////////////////////////////////////////////////////////////////////////////////////////
   // Constructors.
   ////////////////////////////////////////////////////////////////////////////////////////////////
   private BaseSettingView() {}

   // The marker argument only selects this constructor and is not used.
   public BaseSettingView(f_2 marker) {
      // Subclasses can reach the private no-argument constructor only through this overload.
      this();
   }
}
