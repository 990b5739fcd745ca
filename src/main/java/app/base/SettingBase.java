package app.base;

/**
 * Base of the setting views.
 */
public abstract class SettingBase {
}
