/*
 * Keeps a name, a title and a summary. A setter keeps the passed text when ContextChecks says the
 * context is valid, and otherwise falls back to DefaultValues.defaultB().
 */
package prefs;

import android.content.Context;

import validation.ContextChecks;
import validation.DefaultValues;

public class PrefsSetB
{
    private String name;
    private String title;
    private String summary;

    public PrefsSetB(Context context, String name)
    {
        // The same name argument feeds all three setters, so the title and summary begin with the
        // name's value.
        setName(context, name);
        setTitle(context, name);
        setSummary(context, name);
    }

    public String getName()
    {
        return name;
    }

    public void setTitle(Context context, String title)
    {
        if (ContextChecks.isValid(context))
            this.title = title;
        else this.title = DefaultValues.defaultB();
    }

    public void setSummary(Context context, String summary)
    {
        if (ContextChecks.isValid(context))
            this.summary = summary;
        else this.summary = DefaultValues.defaultB();
    }

    public void setName(Context context, String name)
    {
        if (ContextChecks.isValid(context))
            this.name = name;
        else this.name = DefaultValues.defaultB();
    }
}
