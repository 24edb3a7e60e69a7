/*
 * Drives a photo-frame editing screen: a user photo under a chosen frame, lists of frames and
 * colour effects, a dialog that adds styled text stickers, and saving of the composed layout as a
 * JPEG. onCreate reads the frame index from the launching intent, sizes the controls from the
 * screen metrics, and builds the lists and the text dialog. onClick receives the bottom-tile taps
 * and routes them to gallery picking, list toggling, the text dialog or saving. A picked photo
 * passes through the crop screen and comes back through SharedBitmap.bitmap, which is also the
 * source bitmap for every effect. Screen size, the root layout and the font list sit in static
 * fields that the nested adapters and disableall read.
 */
package com.galvevio.coffeewithlovephotoframes.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvevio.coffeewithlovephotoframes.R;
import com.galvevio.coffeewithlovephotoframes.adapters.BackgroundAdapter;
import com.galvevio.coffeewithlovephotoframes.adapters.ResourceAdapter;
import com.galvevio.coffeewithlovephotoframes.listeners.ClickListener;
import com.galvevio.coffeewithlovephotoframes.listeners.RecyclerItemClickListener;
import com.galvevio.coffeewithlovephotoframes.classes.ClipArt;
import com.galvevio.coffeewithlovephotoframes.classes.ImageFilters;
import com.galvevio.coffeewithlovephotoframes.classes.ImageTouchHandler;
import com.galvevio.coffeewithlovephotoframes.classes.SharedBitmap;
import com.galvevio.coffeewithlovephotoframes.colorPicker.ColorPickerDialog;
import com.galvevio.coffeewithlovephotoframes.cropclasses.CropImageActivity;
import com.galvevio.coffeewithlovephotoframes.cropclasses.CropSourceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Serves as the click listener for the five bottom tiles, the colour-picker icon and the three
 * style buttons, since each one registers it with setOnClickListener(this); onClick tells them
 * apart by view id.
 */
public class Edit_Activity extends AppCompatActivity implements View.OnClickListener {

    //Globals Variables Start...

    public static int screenWidth;
    /**
     * Together with screenWidth, this holds the display size in pixels. onCreate sets both before
     * any sizing method runs, and the adapters' view holders read them when they are created.
     */
    public static int screenHeight;
    /**
     * Static so the static disableall can walk its children. Text stickers are added to it, and
     * saveImage captures its drawing cache as the saved picture.
     */
    public static RelativeLayout rootLayout;
    static AlertDialog.Builder builder;
    static ArrayList<Typeface> fontTypefaces = new ArrayList<Typeface>();
    /**
     * Holds the output of the last effect applied by EffectTask. Each new effect overwrites it
     * rather than building on it.
     */
    public static Bitmap finalBitmap;
    ImageView colorPickerImage;
    RecyclerView fontRecyclerView;
    RecyclerView colorRecyclerView;
    int lastPickedColor;
    Button btnBold, btnNormal, btnItalic;
    EditText editText;
    RelativeLayout editTextLayout;
    LinearLayout textStyleLayout;
    RelativeLayout fontLayout;
    RelativeLayout colorLayout;
    Button positiveButton;
    AlertDialog alertDialog;
    //Globals Variables End...

    //Activity Variables Start...
    private RelativeLayout optionsLayout;
    private RelativeLayout frameImageLayout;
    private RecyclerView framesRecyclerView;
    private RecyclerView effectRecyclerView;
    private Bitmap userBitmap;
    private ImageView userImageView;
    private ImageFilters imageFilters = new ImageFilters();
    /**
     * Position last tapped in the effects list. EffectTask.onPostExecute reads it on the UI thread
     * to choose a filter.
     */
    private int effectIndex;
    private String appFolderPath;
    /**
     * Folder named after the app's name string under external storage. onCreate creates it if
     * missing, and saveImage writes its JPEGs here.
     */
    private File appFolder;
    private File savedFile;
    private String savedFileName;
    private Context context;

    //Activity Variables End...

    // Recycler View Adapters Arrays Start...

    //Frames IDs
    private int[] frameResIds = {
            R.drawable.frame01,
            R.drawable.frame02,
            R.drawable.frame03,
            R.drawable.frame04,
            R.drawable.frame05,
            R.drawable.frame06,
            R.drawable.frame07,
            R.drawable.frame08,
            R.drawable.frame09,
            R.drawable.frame10,
            R.drawable.frame11,
            R.drawable.frame12,
            R.drawable.frame13,
            R.drawable.frame14,
            R.drawable.frame15,
            R.drawable.frame16,
            R.drawable.frame017,
            R.drawable.frame18
    };
    // Image Effects IDs
    private int[] effectResIds = {
            R.drawable.effect1,
            R.drawable.effect2,
            R.drawable.effect3,
            R.drawable.effect4,
            R.drawable.effect5,
            R.drawable.effect6,
            R.drawable.effect7,
            R.drawable.effect8,
            R.drawable.effect9,
            R.drawable.effect10,
            R.drawable.effect11,
            R.drawable.effect12,

    };
    //Font asset paths
    String fontPaths[]={
            "fonts/Beyond Wonderland.ttf",
            "fonts/BrushScriptStd.otf",
            "fonts/FancyPantsNF.otf",
            "fonts/Fiddums Family.ttf",
            "fonts/Fortunaschwein_complete.ttf",
            "fonts/FUNDR__.TTF",
            "fonts/HoboStd.otf",
            "fonts/hotpizza.ttf",
            "fonts/micross.ttf",
            "fonts/NuevaStd-Bold.otf",
            "fonts/NuevaStd-BoldCond.otf",
            "fonts/NuevaStd-BoldCondItalic.otf",
            "fonts/NuevaStd-Cond.otf",
            "fonts/NuevaStd-CondItalic.otf",
            "fonts/NuevaStd-Italic.otf",
            "fonts/Road_Rage.otf",
            "fonts/Scratch X.ttf",
            "fonts/segoepr.ttf",
            "fonts/segoeprb.ttf",
            "fonts/TEXAT BOLD PERSONAL USE__.otf",
            "fonts/Trumpit.otf",

    };
    //Fonts Colors
    String colorHexes[]={"#293375","#4f70b0","#489ebf","#87ccde","#a4cde3","#ef5a24","#f5911e","#000000","#333333","#65b200"};

//Recycler View Adapters Arrays End...

   //Variables for user color, bold, italic and font attributes on text Start...
    int textColor=Color.BLACK;
    int textStyle=Typeface.NORMAL;
    /**
     * Index into fontPaths, starting at 8. FontAdapter updates it, so the Bold, Normal and Italic
     * buttons rebuild the typeface from whichever font was last chosen.
     */
    int fontIndex=8;
   //Variables for user color, bold, italic and font attributes on text End...

    //Saves image to gallery
    private void insertImageIntoGallery(String filePath, Context context) {
        // Adds a MediaStore row that points at a file already written to disk through the DATA
        // column. No image bytes are copied. The MIME type is fixed to JPEG to match what
        // saveImage writes.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, filePath);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    //Create TextDiaog
    private void buildTextDialog() {
        // Builds the text dialog only once, in onCreate; showTextDialog then reuses the same
        // dialog and its views for every text added.
        builder = new AlertDialog.Builder(context);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = li.inflate(R.layout.text_dialoge, null);

        builder.setView(convertView);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Done gets a null listener here. showTextDialog puts DoneClickListener on the button
        // after the dialog is shown, so tapping Done with empty text leaves the dialog open
        // instead of closing it automatically.
        builder.setPositiveButton("Done", null);

        editTextLayout = convertView.findViewById(R.id.editTextLayout);
        textStyleLayout = convertView.findViewById(R.id.textStyleLayout);
        fontLayout = convertView.findViewById(R.id.fontLayout);
        colorLayout = convertView.findViewById(R.id.colorLayout);

        // The text field takes 60 percent of the screen width. For example, with a width of 1920:
        // 1920 - 1920/2.5 = 1920 - 768 = 1152 px. Each of the four rows is one eighth of the
        // screen height.
        editTextLayout.getLayoutParams().width = (int) ((screenWidth) - (screenWidth / 2.5));
        editTextLayout.getLayoutParams().height = (screenHeight / 8);
        textStyleLayout.getLayoutParams().height = (screenHeight / 8);
        fontLayout.getLayoutParams().height = (screenHeight / 8);
        colorLayout.getLayoutParams().height = (screenHeight / 8);

        fontRecyclerView = convertView.findViewById(R.id.fontRecyclerView);
        fontRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        // The cache size equals the item count, so every font item stays bound off screen instead
        // of being rebound as it scrolls back.
        fontRecyclerView.setItemViewCacheSize(fontPaths.length);

        // the list is static, so drop fonts loaded by an earlier instance
        fontTypefaces.clear();
        for (int i=0; i<fontPaths.length; i++){
            Typeface typeface = Typeface.createFromAsset(getAssets(),fontPaths[i]);
            fontTypefaces.add(typeface);
        }

        // FontAdapter takes its count from fontTypefaces, so it is attached only after the loop
        // above has filled that list.
        FontAdapter fontAdapter = new FontAdapter();
        fontRecyclerView.setAdapter(fontAdapter);

        editText = convertView.findViewById(R.id.editText);
        colorRecyclerView = convertView.findViewById(R.id.colorRecyclerView);
        colorRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        colorRecyclerView.setItemViewCacheSize(colorHexes.length);

        ColorAdapter colorAdapter = new ColorAdapter();
        colorRecyclerView.setAdapter(colorAdapter);

        colorPickerImage = convertView.findViewById(R.id.imgColorPicker);
        colorPickerImage.getLayoutParams().height = (screenWidth / 12);
        colorPickerImage.getLayoutParams().width = (screenWidth / 14);
        colorPickerImage.setOnClickListener(this);

        btnBold = convertView.findViewById(R.id.btnBold);
        btnNormal = convertView.findViewById(R.id.btnNormal);
        btnItalic = convertView.findViewById(R.id.btnItalic);
        btnBold.setOnClickListener(this);
        btnNormal.setOnClickListener(this);
        btnItalic.setOnClickListener(this);

        alertDialog = builder.create();
        // Prevents a stray tap outside from dropping the text being typed; only Cancel or a valid
        // Done closes the dialog.
        alertDialog.setCanceledOnTouchOutside(false);
    }

    // Setup Recycler Views Start...
    private void setupRecyclerViews() {
        //Setup Frames Recycler View Start...
        framesRecyclerView = findViewById(R.id.frames_recycler_view);
        // Alpha 180 of 255 leaves the frame strip partly see-through over the photo.
        framesRecyclerView.getBackground().setAlpha(180);
        framesRecyclerView.setHasFixedSize(true);
        StaggeredGridLayoutManager frameLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        framesRecyclerView.setLayoutManager(frameLayoutManager);
        BackgroundAdapter frameAdapter = new BackgroundAdapter(this, frameResIds);
        framesRecyclerView.setAdapter(frameAdapter);
        framesRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, framesRecyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Applies the tapped frame as the background of the frame layout, then hides the
                // list. The index matches frameResIds because the adapter was built from the same
                // array.
                frameImageLayout.setBackgroundResource(frameResIds[position]);
                framesRecyclerView.setVisibility(View.GONE);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        //Setup Frames Recycler View End...

        //Setup Effect Image Recycler View Start...
        effectRecyclerView = findViewById(R.id.effect_img_recycler_view);
        LinearLayoutManager effectLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        effectRecyclerView.setLayoutManager(effectLayoutManager);
        effectRecyclerView.setHasFixedSize(true);
        ResourceAdapter effectAdapter = new ResourceAdapter(this, effectResIds);
        effectRecyclerView.setAdapter(effectAdapter);
        effectRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, effectRecyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                effectIndex = position;
                effectRecyclerView.setVisibility(View.GONE);
                // A new task is made for each tap, because an AsyncTask instance can be executed
                // only once.
                EffectTask task = new EffectTask();
                task.execute("");
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        //Setup Effect Image Recycler View End...

    }// Setup Recycler Views End...

    // Setup Layouts Start...
    private void setupBottomLayouts() {
        RelativeLayout galleryLayout = findViewById(R.id.gallery_layout);
        // Each of the five tiles is 20 percent of the screen height tall and one fifth of the
        // width wide. For example, on a 1920x1080 screen: 216 px tall, 384 px wide.
        galleryLayout.getLayoutParams().height=((screenHeight * 20) / 100);
        galleryLayout.getLayoutParams().width=(screenWidth / 5);
        galleryLayout.setOnClickListener(this);

        RelativeLayout framesLayout = findViewById(R.id.frames_layout);
        framesLayout.getLayoutParams().height=((screenHeight * 20) / 100);
        framesLayout.getLayoutParams().width=(screenWidth / 5);
        framesLayout.setOnClickListener(this);

        RelativeLayout effectsLayout = findViewById(R.id.effect_layout);
        effectsLayout.getLayoutParams().height=((screenHeight * 20) / 100);
        effectsLayout.getLayoutParams().width=(screenWidth / 5);
        effectsLayout.setOnClickListener(this);

        RelativeLayout textLayout = findViewById(R.id.text_layout);
        textLayout.getLayoutParams().height=((screenHeight * 20) / 100);
        textLayout.getLayoutParams().width=(screenWidth / 5);
        textLayout.setOnClickListener(this);

        RelativeLayout saveLayout = findViewById(R.id.save_layout);
        saveLayout.getLayoutParams().height=((screenHeight * 20) / 100);
        saveLayout.getLayoutParams().width=(screenWidth / 5);
        saveLayout.setOnClickListener(this);
    }// Setup Layouts End...

    //Disable all clip arts on the root layout
    public static void disableall() {

        // Calls disableAll on every ClipArt child of the root layout. Other child types are
        // skipped. It runs before each click in onClick and before a new sticker is added.
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            if (rootLayout.getChildAt(i) instanceof ClipArt) {

                ((ClipArt) rootLayout.getChildAt(i)).disableAll();
            }
        }
    }

    //Setup button size
    private void setupButtonSizes() {
        ImageView galleryButton = findViewById(R.id.gallery_button);
        // Icons are square, with a side of screenWidth/15. For example, a width of 1920 gives 128
        // px.
        galleryButton.getLayoutParams().height=(screenWidth/15);
        galleryButton.getLayoutParams().width=(screenWidth/15);

        ImageView frameButton = findViewById(R.id.frames_button);
        frameButton.getLayoutParams().height=(screenWidth/15);
        frameButton.getLayoutParams().width=(screenWidth/15);

        ImageView effectButton = findViewById(R.id.effect_button);
        effectButton.getLayoutParams().height=(screenWidth/15);
        effectButton.getLayoutParams().width=(screenWidth/15);

        ImageView textButton = findViewById(R.id.text_button);
        textButton.getLayoutParams().height=(screenWidth/15);
        textButton.getLayoutParams().width=(screenWidth/15);

        ImageView saveButton = findViewById(R.id.save_button);
        saveButton.getLayoutParams().height=(screenWidth/15);
        saveButton.getLayoutParams().width=(screenWidth/15);
    }

    private void showTextDialog() {
        alertDialog.show();
        // AlertDialog.getButton only returns the button once the dialog has been shown, so show
        // must come first. The listener is reattached on every show.
        positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new DoneClickListener(alertDialog));
    }

    //Open ColorPicker
    private void openColorPicker() {
        // The picker opens on the current textColor. Only the single-argument callback changes the
        // colour; the temporary-colour callback does nothing.
        ColorPickerDialog picker = new ColorPickerDialog(this, textColor, new ColorPickerDialog.ColorPickListener() {
            @Override
            public void onColorSelected(int color) {
                textColor = color;
                lastPickedColor = textColor;
                editText.setTextColor(textColor);
            }

            @Override
            public void onColorSelected(int color, Boolean temporary) {

            }
        });
        picker.show();
    }

    //Save Image
    private void saveImage() {
        // Enabling the drawing cache makes getDrawingCache return a bitmap of the whole root
        // layout, including any stickers added to it.
        rootLayout.setDrawingCacheEnabled(true);
        Bitmap b = rootLayout.getDrawingCache();
        // The file name only has one-second resolution. A later save within the same second gets
        // a numbered name, so the earlier picture stays.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("ddMMyy_HHmmss");
        Date date = Calendar.getInstance().getTime();
        savedFileName = "Image-" + timeStampFormat.format(date) + ".jpg";
        savedFile = new File(appFolder, savedFileName);
        // The counter goes up until a free name is found. A clash with Image-<stamp>.jpg tries
        // Image-<stamp>-1.jpg, then -2, and so on.
        for (int n = 1; savedFile.exists(); n++) {
            savedFileName = "Image-" + timeStampFormat.format(date) + "-" + n + ".jpg";
            savedFile = new File(appFolder, savedFileName);
        }
        try {
            Log.e("msg","try statement");
            FileOutputStream fos = new FileOutputStream(savedFile);
            // Writes the JPEG at quality 100. This must finish before the drawing cache is turned
            // off below, because b is the cache's own bitmap.
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            Toast.makeText(Edit_Activity.this,"Image saved successfully",Toast.LENGTH_SHORT).show();
            fos.flush();
            rootLayout.setDrawingCacheEnabled(false);
            insertImageIntoGallery(savedFile.getAbsolutePath(), context);
            Albums_Activity.update(savedFile.getAbsolutePath(), false);
            // After the gallery row and the albums list get the absolute path, the same path is
            // passed to Share_Activity under the extra key final_image_path.
            Intent intent = new Intent(context, Share_Activity.class);
            intent.putExtra("final_image_path", savedFile.getAbsolutePath());
            startActivity(intent);
            Log.e("msg","try intent statement");
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from opening, writing, registering or starting the share screen ends
            // up here and shows the failure toast.
            Toast.makeText(Edit_Activity.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
        }
    }

    //AddTextToLayout
    public void addTextToLayout() {
        // Empty text only gets a toast. Non-empty text is drawn to a bitmap and wrapped in a new
        // ClipArt added on top of the root layout.
        String text = editText.getText().toString();
        if (text.length() == 0) {
            Toast.makeText(context, "Enter text...", Toast.LENGTH_SHORT).show();
        } else {
            // The EditText's typeface already carries the chosen font and the bold or italic
            // style, so the sticker matches what was typed in the dialog.
            Bitmap textBitmap = textAsBitmap(text, textColor, editText.getTypeface());
            final ClipArt cv = new ClipArt(Edit_Activity.this, textBitmap);
            Edit_Activity.disableall();
            cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Edit_Activity.disableall();
                }
            });
            rootLayout.addView(cv);
        }
    }

    public void exit_alert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Confirm");
        alertDialogBuilder.setMessage("Do you want exit?");
        // set positive button: Exit
        alertDialogBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // Clears ClipArt's static selection before finishing, so no sticker from this
                // screen stays referenced as selected.
                ClipArt.selectedItem = null;
                finish();
                dialog.dismiss();
            }
        });
        // set negative button: Cancel
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                // cancel dialog
                dialog.dismiss();
            }
        });
        alertDialogBuilder.create();
        // show alert
        alertDialogBuilder.show();
    }


    //Globals Function Called Overide Start...
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from either gallery intent in onClick. The chosen URI is handed to
        // the crop screen through CropSourceHolder, and SharedBitmap.savedPath is cleared first.
        if (resultCode == RESULT_OK && requestCode == 1) {

            CropSourceHolder.imageUri = data.getData();
            SharedBitmap.savedPath = null;
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("status", getResources().getString(R.string.image_status_from));
            // The crop screen is started with request code 3. Its outcome is recognised below by
            // the result code.
            startActivityForResult(intent, 3);
        }
        // This branch checks the result code 3, not the request code. The cropped image is read
        // from SharedBitmap.bitmap, not from the returned intent.
        if (resultCode == 3) {

            userBitmap = SharedBitmap.bitmap;
            userImageView.setImageBitmap(userBitmap);
        }
    }

    public void onBackPressed() {
        exit_alert();
    }

    public void onClick(View v) {
        // Runs disableall on every click, whatever was tapped, before the view id is checked.
        disableall();
        switch (v.getId()) {
            case R.id.gallery_layout:
                framesRecyclerView.setVisibility(View.GONE);
                effectRecyclerView.setVisibility(View.GONE);
                try {
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickPhoto, 1);
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
                }
                break;
            case R.id.frames_layout:
                // Showing the frames list hides the effects list, so at most one of the two strips
                // is visible at a time; a second tap hides it again.
                if (framesRecyclerView.getVisibility() == View.GONE) {
                    framesRecyclerView.setVisibility(View.VISIBLE);
                    effectRecyclerView.setVisibility(View.GONE);
                } else {
                    framesRecyclerView.setVisibility(View.GONE);
                }
                break;
            case R.id.effect_layout:
                if (effectRecyclerView.getVisibility() == View.GONE) {
                    effectRecyclerView.setVisibility(View.VISIBLE);
                    framesRecyclerView.setVisibility(View.GONE);
                } else {
                    effectRecyclerView.setVisibility(View.GONE);
                }
                break;
            case R.id.text_layout:
                framesRecyclerView.setVisibility(View.GONE);
                effectRecyclerView.setVisibility(View.GONE);
                showTextDialog();
                break;
            case R.id.save_layout:
                framesRecyclerView.setVisibility(View.GONE);
                effectRecyclerView.setVisibility(View.GONE);
                saveImage();
                break;
            case R.id.imgColorPicker:
                openColorPicker();
                break;
            case R.id.btnBold:
                // A style change needs some text. The selected button is drawn white with black
                // text, the other two the other way round, and textStyle is stored for later font
                // picks.
                if (editText.getText().toString().length() > 0) {
                    btnBold.setBackgroundColor(getResources().getColor(R.color.white));
                    btnNormal.setBackgroundColor(getResources().getColor(R.color.black));
                    btnItalic.setBackgroundColor(getResources().getColor(R.color.black));
                    btnBold.setTextColor(getResources().getColor(R.color.black));
                    btnNormal.setTextColor(getResources().getColor(R.color.white));
                    btnItalic.setTextColor(getResources().getColor(R.color.white));
                    textStyle = Typeface.BOLD;
                    // The typeface is rebuilt from the asset at fontIndex rather than taken from
                    // fontTypefaces, with textStyle as the requested style.
                    editText.setTypeface(Typeface.createFromAsset(getAssets(), fontPaths[fontIndex]), textStyle);
                } else
                    Toast.makeText(context, "Enter text...", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btnNormal:
                if (editText.getText().toString().length() > 0) {
                    btnBold.setBackgroundColor(getResources().getColor(R.color.black));
                    btnNormal.setBackgroundColor(getResources().getColor(R.color.white));
                    btnItalic.setBackgroundColor(getResources().getColor(R.color.black));
                    btnBold.setTextColor(getResources().getColor(R.color.white));
                    btnNormal.setTextColor(getResources().getColor(R.color.black));
                    btnItalic.setTextColor(getResources().getColor(R.color.white));
                    textStyle = Typeface.NORMAL;
                    editText.setTypeface(Typeface.createFromAsset(getAssets(), fontPaths[fontIndex]), textStyle);
                } else
                    Toast.makeText(context, "Enter text...", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btnItalic:
                if (editText.getText().toString().length() > 0) {
                    btnBold.setBackgroundColor(getResources().getColor(R.color.black));
                    btnNormal.setBackgroundColor(getResources().getColor(R.color.black));
                    btnItalic.setBackgroundColor(getResources().getColor(R.color.white));
                    btnBold.setTextColor(getResources().getColor(R.color.white));
                    btnNormal.setTextColor(getResources().getColor(R.color.white));
                    btnItalic.setTextColor(getResources().getColor(R.color.black));
                    textStyle = Typeface.ITALIC;
                    editText.setTypeface(Typeface.createFromAsset(getAssets(), fontPaths[fontIndex]), textStyle);
                } else
                    Toast.makeText(context, "Enter text...", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to landscape before the content view is set, and the layout sizes below
        // are worked out from that orientation's metrics.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit_);
        context = this;
        appFolderPath = Environment.getExternalStorageDirectory().toString();
        appFolderPath = appFolderPath + File.separator + getString(R.string.app_name);
        appFolder = new File(appFolderPath);
        if (!appFolder.isDirectory()) {
            appFolder.mkdirs();
        }
        // The launching intent must carry a "pos" extra. It is used later as an index into
        // frameResIds, so it must lie between 0 and 17.
        int intentValue = getIntent().getExtras().getInt("pos");
        Log.e("msg", "msg" + intentValue);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        rootLayout = findViewById(R.id.root_main_layout);
        optionsLayout = findViewById(R.id.options_layout);
        // The options panel is 10 percent of the screen width, for example 192 px on a 1920-wide
        // screen.
        optionsLayout.getLayoutParams().width= ((screenWidth*10)/100);

        optionsLayout.getBackground().setAlpha(180);
        // consume touches so they do not reach the views below
        optionsLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The order matters: screenWidth, screenHeight and context must be set before these calls,
        // and buildTextDialog needs getAssets to load the fonts.
        setupBottomLayouts();
        setupButtonSizes();
        setupRecyclerViews();
        buildTextDialog();

        userBitmap = SharedBitmap.bitmap;
        userImageView = findViewById(R.id.user_img_view);
        // The same ImageTouchHandler supplies the image matrix and receives the touches, so drag
        // and scale gestures move the user photo through that matrix.
        ImageTouchHandler touchHandler = new ImageTouchHandler();
        userImageView.setImageMatrix(touchHandler.getMatrix());
        userImageView.setOnTouchListener(touchHandler);
        userImageView.setImageBitmap(userBitmap);

        //setting selected frame
        frameImageLayout = findViewById(R.id.frame_img_view_layout);
        // Shows the frame chosen on the previous screen as the background of the frame layout.
        frameImageLayout.setBackgroundResource(frameResIds[intentValue]);




    }

    //TextView to Bitmap
    public Bitmap textAsBitmap(String text, int textColor, Typeface typeface) {
        // Draws the text at a fixed 20 px size into a bitmap sized tightly to it. A sticker
        // therefore keeps this resolution whatever size the EditText showed.
        float textSize = 20;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.LEFT);
        // ascent is negative, so negating it puts the baseline that far below the top. For
        // example, with ascent -18.5 and descent 4.9: baseline 18.5, height (int)(18.5 + 4.9 +
        // 0.5) = 23.
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 0.5f); // round
        int height = (int) (baseline + paint.descent() + 0.5f);
        // createBitmap throws for a width of 0. Callers avoid this by only calling with non-empty
        // text.
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    //For Effects on Image
    private class EffectTask extends AsyncTask<String,Void,String> {
        /**
         * Shows a non-cancelable spinner while the task runs; onPostExecute dismisses it on every
         * path.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog=new ProgressDialog(Edit_Activity.this);
            progressDialog.setMessage("Effect Loading...");
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMax(100);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // do background work here
            for(int index=0;index<5;index++) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException exception) {
                    // Thread.interrupted clears the interrupt flag, so the loop carries on with
                    // the remaining waits.
                    Thread.interrupted();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // do UI work here
            switch (effectIndex) {
                case 0:
                    finalBitmap = ImageFilters.applySepiaToningEffect(SharedBitmap.bitmap, 10, 1.2, 0.87, 2.1);
                    break;
                case 1:
                    finalBitmap = ImageFilters.applySepiaToningEffect(SharedBitmap.bitmap, 10, 0.88, 2.45, 1.43);
                    break;
                case 2:
                    finalBitmap = imageFilters.createSepiaToningEffect(SharedBitmap.bitmap, 2, 0.3, 0.5, 0.59);
                    break;
                case 3:
                    finalBitmap = imageFilters.createSepiaToningEffect(SharedBitmap.bitmap, 2, 20, 0, 0);
                    break;
                case 4:
                    finalBitmap = ImageFilters.applyGammaEffect(SharedBitmap.bitmap, 1.8, 1.8, 1.8);
                    break;
                case 5:
                    finalBitmap = imageFilters.createSepiaToningEffect(SharedBitmap.bitmap, 2, 0, 50, 0);
                    break;
                case 6:
                    finalBitmap = imageFilters.createSepiaToningEffect(SharedBitmap.bitmap, 2, 20, 20, 0);
                    break;
                case 7:
                    finalBitmap = imageFilters.createSepiaToningEffect(SharedBitmap.bitmap, 2, 50, 50, 0);
                    break;
                case 8:
                    finalBitmap = ImageFilters.applyShadingFilter(SharedBitmap.bitmap, Color.BLUE);
                    break;
                case 9:
                    finalBitmap = ImageFilters.applyShadingFilter(SharedBitmap.bitmap, Color.RED);
                    break;
                case 10:
                    finalBitmap = ImageFilters.applyShadingFilter(SharedBitmap.bitmap, Color.GREEN);
                    break;
                case 11:
                    finalBitmap = ImageFilters.applyShadingFilter(SharedBitmap.bitmap, Color.MAGENTA);
                    break;
                default:
                    // A position with no case closes the spinner and leaves the displayed image
                    // unchanged.
                    progressDialog.dismiss();
                    return;
            }
            userImageView.setImageBitmap(finalBitmap);
            progressDialog.dismiss();
        }
    }

    //Font Adapter for fonts style
    public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder>{

        ImageView imageView = null;
        @Override
        public int getItemCount() {

            // The count comes from the static fontTypefaces list, which buildTextDialog refills,
            // so it equals fontPaths.length once the dialog is built.
            return fontTypefaces.size();
        }
        @Override
        public void onBindViewHolder(FontAdapter.FontViewHolder holder, final int position) {

            holder.fontText.setTypeface(fontTypefaces.get(position));
            holder.fontText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records the font position for the style buttons and applies the typeface
                    // with the style already chosen, so picking a font keeps bold or italic.
                    fontIndex=position;
                    editText.setTypeface(fontTypefaces.get(position),textStyle);
                }
            });
        }

        public class FontViewHolder extends RecyclerView.ViewHolder{
            TextView fontText;
            RelativeLayout fontItemLayout;
            public FontViewHolder(View view){
                super(view);
                fontText = view.findViewById(R.id.fontStyleTextView);
                fontItemLayout = view.findViewById(R.id.textAdapterLayout);
                // Each font cell is one seventh of the screen height tall.
                fontItemLayout.getLayoutParams().height = screenHeight / 7;
            }
        }
        @Override
        public FontAdapter.FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;

            try {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_style_adapter, parent, false);

            } catch (Exception e) {
                Log.e("Info", "Info ==>" + e.getMessage());

            }
            return new FontAdapter.FontViewHolder(view);
        }
    }

    public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder>{

        ImageView imageView = null;
        @Override
        public int getItemCount() {

            return colorHexes.length;
        }
        @Override
        public void onBindViewHolder(ColorAdapter.ColorViewHolder holder, final int position) {

            holder.colorButton.getLayoutParams().height=(screenWidth/12);
            holder.colorButton.getLayoutParams().width=(screenWidth/14);

            Drawable drawable = holder.colorButton.getBackground();
            // MULTIPLY tints the button's existing background drawable with the swatch colour
            // parsed from colorHexes.
            drawable.setColorFilter(Color.parseColor(colorHexes[position]), PorterDuff.Mode.MULTIPLY);
            holder.colorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A swatch tap sets textColor, which addTextToLayout uses when drawing the
                    // sticker; it also recolours the text being typed.
                    textColor=Color.parseColor(colorHexes[position]);
                    editText.setTextColor(textColor);
                }
            });

        }
        public class ColorViewHolder extends RecyclerView.ViewHolder{
            Button colorButton;
            RelativeLayout colorItemLayout;
            public ColorViewHolder(View view){
                super(view);
                colorButton = view.findViewById(R.id.rectangleImg);
                colorItemLayout = view.findViewById(R.id.colorAdapterLayout);
                colorItemLayout.getLayoutParams().height = screenHeight / 7;
            }
        }
        @Override
        public ColorAdapter.ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;

            try {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_color_adapter, parent, false);

            } catch (Exception e) {
                Log.e("Info", "Info ==>" + e.getMessage());

            }
            return new ColorAdapter.ColorViewHolder(view);
        }

    }

        //Listeneer for DonePressed
        public class DoneClickListener implements View.OnClickListener {
            Dialog dialog;
            public DoneClickListener(Dialog dialog) {
                this.dialog = dialog;
            }
            @Override
            public void onClick(View v) {
                // Dismisses only after a sticker was added. Empty text gets a toast and the dialog
                // stays open, since this listener replaced the default Done handling.
                if (editText.getText().toString().length() > 0) {
                    addTextToLayout();
                    dialog.dismiss();
                }
                else
                    Toast.makeText(Edit_Activity.this,"Enter text...",Toast.LENGTH_SHORT).show();
            }
        }
    //Globals Function Called Overide End...
}
