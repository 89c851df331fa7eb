// Replacement for Anko's AlertBuilder (org.jetbrains.anko), written for this project from its
// callers: only the members it uses. Java, so that callers can use both `message = ...` and
// setMessage(...). It shows a real android.app.AlertDialog.
package org.jetbrains.anko;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Wraps an AlertDialog.Builder: setMessage and the button methods pass to it, each click handing
 * the dialog to the caller's function; build creates the dialog, show also displays it.
 */
public class AlertBuilder {

    private final Context ctx;
    private final AlertDialog.Builder builder;
    private CharSequence message = "";

    public AlertBuilder(Context ctx) {
        this.ctx = ctx;
        this.builder = new AlertDialog.Builder(ctx);
    }

    public Context getCtx() {
        return ctx;
    }

    public CharSequence getMessage() {
        return message;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        builder.setMessage(message);
    }

    public void positiveButton(int buttonTextResource, final Function1<? super DialogInterface, Unit> onClicked) {
        builder.setPositiveButton(buttonTextResource, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onClicked.invoke(dialog);
            }
        });
    }

    public void negativeButton(int buttonTextResource, final Function1<? super DialogInterface, Unit> onClicked) {
        builder.setNegativeButton(buttonTextResource, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onClicked.invoke(dialog);
            }
        });
    }

    public DialogInterface build() {
        return builder.create();
    }

    public DialogInterface show() {
        return builder.show();
    }
}
