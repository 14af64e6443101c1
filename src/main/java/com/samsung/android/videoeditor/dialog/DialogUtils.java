/*
 * Builds the two export dialogs for the trim screen: a back-pressed prompt and a file-name dialog
 * that starts the export on the hosting TrimActivity. The back-pressed dialog's Export button
 * opens the file-name dialog, so the two are used in that order. createTrimDialog probes the
 * source video, builds a list of lower resolutions with scaled bitrates, and keeps the result in
 * static fields that its click handler reads later. A text watcher, a show listener and the Export
 * click handler all share the edit field and error label, so each one clears only the error
 * messages it recognises. The remaining helpers format device names, sizes and rounded numbers.
 */
package com.samsung.android.videoeditor.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.videoeditor.app.R;
import com.samsung.android.videoeditor.app.mediaplayer360.ResolutionData;
import com.samsung.android.videoeditor.app.mediaplayer360.Toast360;
import com.samsung.android.videoeditor.app.mediaplayer360.Utils;
import com.samsung.android.videoeditor.app.mediaplayer360.VPTrimApp;
import com.samsung.android.videoeditor.app.mediaplayer360.trimActivity.TrimActivity;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class DialogUtils {

    /**
     * Source resolution of the last video passed to createTrimDialog; it is static, so a later
     * call replaces it for every open dialog.
     */
    private static ResolutionData mResolution;
    /**
     * True when the source width is at or below every ladder width (at most 1920), so no lower
     * resolution is offered.
     */
    public static  boolean checkArrow;
    /**
     * Bitrate chosen at the last successful export, truncated from the double in bitRateList.
     */
    public static int opBitRate;
    /**
     * Dialog ids passed to Activity.removeDialog when the matching dialog closes.
     */
    public static final int DIALOG_PROJECT_SAVE = 800;
    public static final int DIALOG_BACK_PRESSED = 801;

    /**
     * Returns "" for null or empty input, and upper-cases only the first character, so "galaxy s"
     * becomes "Galaxy s".
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Offers three choices on back press: Export opens the file-name dialog, Cancel only closes
     * this dialog, and Discard finishes the activity without exporting.
     */
    public static AlertDialog createBackPressedDialog(
            Activity activity, final String filePath,
            final String outputDir, final long bitrateVal, final long trimDuration) {
        final CustomDialog alertDialog = new CustomDialog(activity);
        alertDialog.setMessage(R.string.SS_THIS_VIDEO_HAS_NOT_BEEN_EXPORTED_EXPORT_OR_DISCARD_THE_VIDEO_Q);
        alertDialog.setPositiveButton(R.string.TS_EXPORT_BUTTON_M_VIDEO_ABB, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trim dialog is shown before this one is dismissed, so the user never sees
                // the screen with no dialog between the two.
                createTrimDialog(activity, filePath, outputDir, bitrateVal, trimDuration).show();
                alertDialog.dismiss();
                activity.removeDialog(DIALOG_BACK_PRESSED);
            }
        });
        alertDialog.setNeutralButton(R.string.TS_CANCEL_ACBUTTON3, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                activity.removeDialog(DIALOG_BACK_PRESSED);
            }
        });
        alertDialog.setNegativeButton(R.string.TS_DISCARD_BUTTON_ABB3, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                activity.finish();
            }
        });
        return alertDialog;

    }

    /**
     * Inflates the name-entry layout, computes the resolution ladder, and wires the export,
     * cancel, text-change, show and cancel listeners. The caller must call show() on the result.
     */
    @SuppressLint("ResourceType")
    public static AlertDialog createTrimDialog(
        Activity activity, final String inputVideoPath, final String outputDir, final long bitrateVal, final long trimDuration) {

        View replaceFileLayout = LayoutInflater.from(activity).inflate(
                R.layout.trim_file_name_change, null);
        final EditText editText = (EditText) replaceFileLayout
                .findViewById(R.id.save_edit);
        final TextView errorText = (TextView) replaceFileLayout
                .findViewById(R.id.save_edit_error_message);

        // The getColor overload that takes a theme exists from API 23; older releases use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            editText.getBackground().setColorFilter(activity.getResources().getColor(R.color.custom_dialog_control,null), PorterDuff.Mode.SRC_IN);
        } else {
            editText.getBackground().setColorFilter(activity.getResources().getColor(R.color.custom_dialog_control), PorterDuff.Mode.SRC_IN);
        }

        // A hardware QWERTY or 12-key keyboard makes the soft keyboard unnecessary, so it is
        // requested only when neither is present.
        int kbLoad = activity.getResources().getConfiguration().keyboard;
        if (kbLoad == Configuration.KEYBOARD_QWERTY || kbLoad == Configuration.KEYBOARD_12KEY) {
        } else {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }

        mResolution= Utils.getVideoResolutionFromURI(inputVideoPath);
        Log.d("gms1","Width:"+mResolution.width+" Height:"+mResolution.height);
        Log.d("device","device name is:"+DialogUtils.getDeviceName());
        // Paired width and height ladder in descending order; entry i of one array matches entry i
        // of the other.
        final int[] resWidth={4096,3840,2880,2560,1920};
        final int[] resHeight={2048,1920,1440,1280,960};
        double orginRes=mResolution.width*mResolution.height;
        int index;
        // Finds the first ladder width strictly below the source width. For a 3840-wide source,
        // 4096 and 3840 are skipped and the loop stops at index 2 (2880).
        for(index=0; index<resWidth.length; index++)
        {
            if(mResolution.width>resWidth[index])
            {
                break;
            }
        }
        // Holds the source resolution plus every ladder entry from index onward; for index 2 that
        // is 5+1-2 = 4 slots: 3840, 2880, 2560, 1920.
        final int[] dropdownResWidth = new int[resWidth.length+1-index];
        final int[] dropdownResHeight = new int[resWidth.length+1-index];
        final double[] bitRateList = new double[resWidth.length+1-index];

        dropdownResWidth[0]=mResolution.width;
        dropdownResHeight[0]=mResolution.height;
        bitRateList[0]= bitrateVal;
        checkArrow=index==resWidth.length;
        for(int i=index, j=1;i<resWidth.length;i++,j++)
        {
            dropdownResWidth[j]=resWidth[i];
            dropdownResHeight[j]=resHeight[i];
            // Scales the bitrate by the ratio of pixel counts. From 3840x1920 to 2880x1440,
            // 4147200/7372800 = 0.5625 times bitrateVal. The int product stays below 4096*2048, so
            // it cannot overflow.
            bitRateList[j]= (double) ((dropdownResWidth[j] * dropdownResHeight[j])/orginRes)* bitrateVal;
        }
        String filename = Utils.getNextAvailableName(
                inputVideoPath, outputDir) ;
        editText.setMaxEms(5);
        editText.setFilters(Utils.getEditTextFilter(activity, errorText, filename.length()));

        final TextView charCounter = (TextView) replaceFileLayout.findViewById(R.id.save_edit_counter);
        charCounter.setText( activity.getApplicationContext()
                .getString(R.string.characters_counter, 0,50));

        // The keyboard is requested again after 300 ms, presumably once the dialog's window can
        // receive input focus.
        editText.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity
                        .getApplicationContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 300);

        final CustomDialog saveNewDialog = new CustomDialog(activity);
        saveNewDialog.setTitle(R.string.SS_EXPORT_VIDEO_HEADER);
        saveNewDialog.setView(replaceFileLayout);

       saveNewDialog.setPositiveButton(R.string.TS_EXPORT_BUTTON_M_VIDEO_ABB,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String trimPath;
                        boolean success = true;
                        // Newlines become spaces and surrounding blanks are removed before the
                        // name is checked, so the existence check uses the same name that is
                        // saved.
                        trimPath = editText.getText().toString().replace('\n',' ').trim();

                        File file = new File(outputDir + trimPath
                                + ".mp4");
                        int length = trimPath.length();
                        // The checks run in order: length over 50, then an existing .mp4 with this
                        // name, then a resize already running. Only the first failure is reported.
                        if(length> 50){
                            errorText.setText(activity.getString(R.string.DREAM_CANT_ENTER_MORE_THAN_PD_CHARACTERS_TPOP,50));
                            errorText.setVisibility(View.VISIBLE);
                            success = false;
                        }else if ((file.exists())) {
                            success = false;
                            errorText.setText(R.string.TS_FILE_NAME_ALREADY_IN_USE_TPOP);
                            errorText.setVisibility(View.VISIBLE);
                        } else {
                            if (VPTrimApp.gResize.isResizeRunning()) {
                                // show file operation not allowed message
                                Toast360.makeText(activity.getApplicationContext(),
                                        R.string.file_operation, Toast.LENGTH_SHORT).show();
                                success = false;
                            } else {
                                // On success, a stale length or duplicate-name message left by the
                                // watcher is cleared. Any other text in the label is kept.
                                String errorStr = errorText.getText().toString();
                                if ((errorStr != null) && (errorStr.equals(activity.getString(R.string.TS_FILE_NAME_ALREADY_IN_USE_TPOP)) || errorStr.equals(activity.getString(R.string.DREAM_CANT_ENTER_MORE_THAN_PD_CHARACTERS_TPOP, 50)))) {
                                    errorText.setText(null);
                                    errorText.setVisibility(View.GONE);
                                }
                            }
                        }
                        if (success) {


                            // Export always uses entry 0 of the ladder, which is the source
                            // resolution with the caller's bitrate.
                            opBitRate=(int)bitRateList[0];
                            int selResIndex=0;
                            Log.d("checkRes" , "Set SAME resolution=>Index:"+selResIndex+" Width:"+dropdownResWidth[selResIndex]+" Height:"+dropdownResHeight[selResIndex]);
                            if (mResolution.width == dropdownResWidth[0]){
                                ((TrimActivity) activity).save(trimPath,0,dropdownResWidth[0],dropdownResHeight[0],opBitRate);
                            }else{
                                ((TrimActivity) activity).save(trimPath,1,dropdownResWidth[0],dropdownResHeight[0],opBitRate);
                            }

                            // The dialog closes only on success, so after a validation error the
                            // user can correct the name in place.
                            saveNewDialog.dismiss();

                        }
                    }

                });

        saveNewDialog.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveNewDialog.dismiss();
                activity.removeDialog(DIALOG_PROJECT_SAVE);
            }
        });

        // create() is called here so that the buttons and window exist before getButton and
        // getWindow are used below.
        saveNewDialog.create();

        editText.addTextChangedListener(new TextWatcher() {
            boolean fileExists = false;

            @SuppressLint("StringFormatMatches")
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {

                // A name that is blank after trimming disables Export and resets the counter. It
                // also clears the duplicate-name error, because no file can match a blank name.
                if (s.toString().trim().isEmpty()) {
                    saveNewDialog.setPositiveButtonClickableAndFocusable(false);
                    charCounter.setText( activity.getApplicationContext()
                            .getString(R.string.characters_counter, 0,50));
                    String errorStr = errorText.getText().toString();
                    if ((errorStr != null) && (errorStr.equals(activity.getString(R.string.TS_FILE_NAME_ALREADY_IN_USE_TPOP)))) {
                        errorText.setText(null);
                        errorText.setVisibility(View.GONE);
                    }
                } else {
                    charCounter.setText( activity.getApplicationContext()
                            .getString(R.string.characters_counter, s.toString().length(),50));
                    saveNewDialog.setPositiveButtonClickableAndFocusable(true);

                    // This check uses the untrimmed text, unlike the Export handler, so names with
                    // leading or trailing spaces are tested as typed.
                    File file = new File(outputDir + s.toString()
                            + ".mp4");
                    //Handling of file names which already exists
                    if ((file.exists())) {
                        errorText.setText(R.string.TS_FILE_NAME_ALREADY_IN_USE_TPOP);
                        errorText.setVisibility(View.VISIBLE);
                        fileExists = true;
                        // Returning here leaves the duplicate-name message in place and skips the
                        // length message and the truncation below.
                        return;
                    } else if (s.length() >= 50) {
                        errorText.setText(activity.getString(R.string.DREAM_CANT_ENTER_MORE_THAN_PD_CHARACTERS_TPOP,50));
                        errorText.setVisibility(View.VISIBLE);
                    } else {
                        String errorStr = errorText.getText().toString();
                        if (errorStr != null && errorStr.equals(activity.getString(R.string.TS_FILE_NAME_ALREADY_IN_USE_TPOP))) {
                            errorText.setText(null);
                            errorText.setVisibility(View.GONE);
                        }
                    }

                }
                //Handling the edge cases when directly pasting greater than maximum limit
                if (s.toString().length() > 50) {
                    // Pasted text longer than 50 characters is cut to 50. setText fires this
                    // watcher again, and the second pass sees exactly 50 characters.
                    editText.setText(s.toString().substring(0, 50));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // On show, Export is enabled only if the suggested name has visible characters. setText
        // then fills the field, which also runs the watcher, and selectAll lets typing replace the
        // suggestion.
        saveNewDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                if (null != editText) {
                    if (filename != null) {
                        if (filename.trim().isEmpty()) {
                            saveNewDialog
                                    .getButton(DialogInterface.BUTTON_POSITIVE)
                                    .setEnabled(false);
                        } else {
                            saveNewDialog
                                    .getButton(DialogInterface.BUTTON_POSITIVE)
                                    .setEnabled(true);
                        }
                        editText.setText(filename);
                        editText.clearFocus();
                        editText.selectAll();

                    }
                }
            }
        });

        saveNewDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                activity.removeDialog(DIALOG_PROJECT_SAVE);
            }
        });
        // Clearing these flags lets the dialog window take input-method focus, so the soft
        // keyboard requested above can attach to the edit field.
        saveNewDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        return saveNewDialog;
    }

    /**
     * Treats size as bits: dividing by 8192 (8×1024) gives kilobytes. For example, 8388608 gives m
     * = 1, which is not below 1, and g < 1, so the result is "1.0 MB".
     */
    private static String getApproxString(double size) {
        double k = size / 8192.0;
        double m = size / 8192.0 / 1024.0;
        double g = size / 8192.0 / 1024.0 / 1024.0;
        if (m<1) {
            return String.valueOf((DialogUtils.round(k,1) )) + " KB";
        }
        if (g<1) {
            return String.valueOf(DialogUtils.round(m,1)) + " MB";
        }
        return String.valueOf(DialogUtils.round(g,1)) + " GB";
    }

    /**
     * When the model already starts with the manufacturer string, it is used alone so the name is
     * not repeated; otherwise the result is "Manufacturer model".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Negative decimalPlaces throws. BigDecimal(n) keeps the exact binary value and rounds
     * HALF_UP, so round(1.25, 1) gives 1.3.
     */
    public static double round(double n, int decimalPlaces){
        if (decimalPlaces < 0) throw new IllegalArgumentException();

        BigDecimal bd = new BigDecimal(n);
        bd = bd.setScale(decimalPlaces, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }
}
