/*
 * Holds the observable state of a filter panel and copies each change into the static
 * FilterSettings fields. The five display toggles are also saved to AppPreferences through
 * commonConfig. commonConfig must be assigned before any method that reads or writes preferences.
 * Slider progress becomes a level by dividing by 100, and what the first two sliders control
 * depends on the selected colour theme. generateTextBitmaps renders the date and title text into
 * full-frame transparent bitmaps that are mirrored vertically and rotated, and stores them in
 * dateBitmap and titleBitmap.
 */
package app.base

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.SeekBar
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.render.FilterSettings
import app.settings.AppPreferences
import app.settings.AspectRatio
import app.settings.ColorTheme
import app.settings.PrefKey
import app.util.DateUtils
import com.taltator.camcorder.plus.R

open class EffectViewModel : BaseViewModel() {
    @JvmField
    val filterPanelOpen = ObservableBoolean(false)
    /**
     * Holds the view id of the chosen colour button, starting on red.
     */
    @JvmField
    val selectedButton = ObservableInt(R.id.btnRed)
    /**
     * Must be assigned before loadPreferences, generateTextBitmaps, any toggle setter or
     * getCommonConfig is called.
     */
    internal lateinit var commonConfig : AppPreferences
    @JvmField
    val colorChoice = ObservableField<ColorTheme>()
    @JvmField
    val greyEnabled = ObservableBoolean(true)
    @JvmField
    val firstLevel = ObservableField<Float>()
    @JvmField
    val secondLevel = ObservableField<Float>()
    @JvmField
    val thirdLevel = ObservableField<Float>()
    @JvmField
    val datetimeToggle = ObservableBoolean(true)
    @JvmField
    val titleToggle = ObservableBoolean(true)
    @JvmField
    val scratchToggle = ObservableBoolean(true)
    @JvmField
    val scanLineToggle = ObservableBoolean(false)
    @JvmField
    val oldFilterToggle = ObservableBoolean(true)
    val filterReset = ObservableBoolean(false)
    @JvmField
    var dateBitmap : Bitmap? = null
    @JvmField
    var titleBitmap : Bitmap? = null
    @JvmField
    var scratchBitmap : Bitmap? = null
    /**
     * When true, generateTextBitmaps skips the square-aspect shift of the date text.
     */
    @JvmField
    var flipped = false
    @JvmField
    val glitchLevel = ObservableField<Float>()
    @JvmField
    val bloomLevel = ObservableField<Float>()


    fun generateTextBitmaps(context: Context, width: Int, height: Int, rotateDegrees: Int) {
        // The stored date string can hold several lines separated by "\n", and each line is drawn
        // on its own baseline.
        val dateString = commonConfig.getString(PrefKey.DATETIME.toString(), DateUtils.getCurrentDateTimeLabel())
        // Equals 1 only for the R11 ratio when flipped is false, and 0 otherwise.
        val aspectAdjust  = if (commonConfig.getAspectRatio() == AspectRatio.R11 && !flipped) 1 else 0
        var startX = context.resources.getDimensionPixelSize(R.dimen.dp20).toFloat()
        val bottomPadding = context.resources.getDimensionPixelSize(R.dimen.dp40).toFloat()
        val textSize = context.resources.getDimensionPixelSize(R.dimen.sp20).toFloat()
        var startY = 0F
        // Text origin depends on the rotation; a square output shifts it by half the size difference
        when (rotateDegrees) {
            90 -> {
                // Worked example with width 1080, height 1920, startX 40, textSize 40 and
                // bottomPadding 80: startY = 420 + 1080 - 40 - 40 = 1420, and startX = -420 + 80 =
                // -340. With the square shift applied, startX becomes 80.
                startY = (height - width) / 2.0f + width - startX - textSize
                startX = -(height - width) / 2.0f + bottomPadding
                if (aspectAdjust != 0) {
                    startX += (height - width) / 2.0f
                }
            }
            // Gives the same origin as the 90 case. Only the canvas rotation below differs.
            270 -> {
                startY = (height - width) / 2.0f + width - startX - textSize
                startX = -(height - width) / 2.0f + bottomPadding
                if (aspectAdjust != 0) {
                    startX += (height - width) / 2.0f
                }
            }
            else -> {
                // Worked example with height 1920, width 1080 and bottomPadding 80: startY = 1840,
                // and a square output lowers it by 420 to 1420.
                startY = (height - bottomPadding)
                startY -= aspectAdjust * ((height / 2.0f) - (width / 2.0f))
            }
        }
        val dateOverlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        dateOverlay.eraseColor(Color.TRANSPARENT)
        val dateCanvas = Canvas(dateOverlay)
        val cx = width.toFloat() / 2f
        val cy = height.toFloat() / 2f
        // The vertical mirror about the centre is applied before the rotation, so both the
        // rotation and the text drawing happen in mirrored coordinates.
        dateCanvas.scale (1f, -1f, cx, cy)
        val datePaint = Paint().apply {
            color = Color.WHITE
            typeface = ResourcesCompat.getFont(context, R.font.vcr_osd_mono)
            this.textSize = textSize
        }
        dateCanvas.rotate(rotateDegrees.toFloat(), cx, cy)
        // A limit of 0 means no limit, and empty lines are kept. Each line moves the baseline down
        // by the font height, which is descent minus ascent because ascent is negative.
        val dateStrings = Regex("\n").split(dateString, 0).toTypedArray()
        for (line in dateStrings) {
            dateCanvas.drawText(line, startX, startY, datePaint)
            startY += (-datePaint.ascent() + datePaint.descent())
        }
        dateBitmap = dateOverlay

        val titleString = commonConfig.getString(PrefKey.TITLE.toString(), context.getString(R.string.app_name))
        val titleOverlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        titleOverlay.eraseColor(Color.TRANSPARENT)
        val titleCanvas = Canvas(titleOverlay)
        titleCanvas.scale (1f, -1f, cx, cy)
        val titlePaint = Paint().apply {
            color = Color.WHITE
            typeface = ResourcesCompat.getFont(context, R.font.vcr_osd_mono)
            this.textSize = textSize
        }
        titleCanvas.rotate(rotateDegrees.toFloat(), cx, cy)
        val titleStrings = Regex("\n").split(titleString, 0).toTypedArray()

        // Centres the title block vertically, for example height 1920 with two lines of size 40
        // gives a first baseline at 920. Each line is then centred horizontally by its measured
        // width.
        startY = (height - (titleStrings.size * textSize)) / 2.0f
        for (line in titleStrings) {
            startX = (width - titlePaint.measureText(line)) / 2.0f
            titleCanvas.drawText(line, startX, startY, titlePaint)
            startY += (-titlePaint.ascent() + titlePaint.descent())
        }
        titleBitmap = titleOverlay
    }

    fun loadScratchBitmap(resources: Resources) {
        // BitmapFactory returns null when the resource cannot be decoded, which leaves
        // scratchBitmap null.
        scratchBitmap = BitmapFactory.decodeResource(resources, R.drawable.scratch3)
    }

    @JvmField
    val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                when (seekBar.id) {
                    R.id.sbFirst -> {
                        setFirstLevel(progress)
                    }
                    R.id.sbSecond -> {
                        setSecondLevel(progress)
                    }
                    R.id.sbThird -> {
                        // The third slider always sets contrast, whatever colour is selected.
                        val level = progress / 100f
                        FilterSettings.contrast = level
                        thirdLevel.set(level)
                    }
                    R.id.sbGlitch -> {
                        setGlitch(progress)
                    }
                    R.id.sbBloom -> {
                        setBloom(progress)
                    }
                    else -> {
                    }
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    }

    @JvmName("seekBloom")
    fun setBloom(progress: Int) {
        val level = progress / 100f
        // Applies an extra 0.01 scale, so progress 50 gives level 0.5 and bloomFactor 0.005.
        FilterSettings.bloomFactor = level * 0.01f
        bloomLevel.set(level)
    }

    @JvmName("seekFirst")
    fun setFirstLevel(progress: Int) {
        val level = progress / 100f
        // With RED, GREEN or BLUE selected this sets that channel's shadow value, and with GREY it
        // sets desaturation. For example, progress 30 with BLUE selected sets blueShadow to 0.3.
        when (colorChoice.get()) {
            ColorTheme.RED -> FilterSettings.redShadow = level
            ColorTheme.GREEN -> FilterSettings.greenShadow = level
            ColorTheme.BLUE -> FilterSettings.blueShadow = level
            ColorTheme.GREY -> FilterSettings.desaturation = level
            else -> {}
        }
        firstLevel.set(level)
    }

    @JvmName("seekGlitch")
    fun setGlitch(progress: Int) {
        val level = progress / 100f
        // The mapping is inverted, so progress 0 gives 4, progress 25 gives 3 and progress 100
        // gives 0.
        FilterSettings.glitchFactor = (1f - level) * 4f
        glitchLevel.set(level)
    }

    @JvmName("seekSecond")
    fun setSecondLevel(progress: Int) {
        val level = progress / 100f
        // With a colour selected this sets that channel's highs, and with GREY it sets brightness.
        when (colorChoice.get()) {
            ColorTheme.RED -> FilterSettings.redHighs = level
            ColorTheme.GREEN -> FilterSettings.greenHighs = level
            ColorTheme.BLUE -> FilterSettings.blueHighs = level
            ColorTheme.GREY -> FilterSettings.brightness = level
            else -> {}
        }
        secondLevel.set(level)
    }

    fun loadPreferences() {
        // Defaults are true for date and scratch and false for title, scan line and old filter.
        // Each value read is copied into FilterSettings.
        datetimeToggle.set(commonConfig.getBoolean2(PrefKey.SHOW_DATETIME.toString(), true))
        FilterSettings.showDate = datetimeToggle.get()
        titleToggle.set(commonConfig.getBoolean2(PrefKey.SHOW_TITLE.toString(), false))
        FilterSettings.showTitle = titleToggle.get()
        scratchToggle.set(commonConfig.getBoolean2(PrefKey.SHOW_SCRATCH.toString(), true))
        FilterSettings.showScratch = scratchToggle.get()
        scanLineToggle.set(commonConfig.getBoolean2(PrefKey.SHOW_SCAN_LINE.toString(), false))
        FilterSettings.showScanLine = scanLineToggle.get()
        oldFilterToggle.set(commonConfig.getBoolean2(PrefKey.APPLY_OLD_FILTER.toString(), false))
        FilterSettings.applyOldFilter = oldFilterToggle.get()
    }

    /**
     * Updates only the observable levels. FilterSettings is not touched here.
     */
    fun setLevels(first: Float, second: Float, third: Float, glitch: Float, bloom: Float) {
        firstLevel.set(first)
        secondLevel.set(second)
        thirdLevel.set(third)
        glitchLevel.set(glitch)
        bloomLevel.set(bloom)
    }

    @JvmName("setApplyOldFilter")
    fun setOldFilterEnabled(checked: Boolean) {
        // The preference and FilterSettings are written on every call, even when the toggle
        // already matches. The four setters below follow the same pattern.
        if(checked != oldFilterToggle.get()) {
            oldFilterToggle.set(checked)
        }
        commonConfig.putBoolean2(PrefKey.APPLY_OLD_FILTER.toString(), checked)
        FilterSettings.applyOldFilter = checked
    }

    @JvmName("setShowDate")
    fun setDatetimeEnabled(checked: Boolean) {
        if(checked != datetimeToggle.get()) {
            datetimeToggle.set(checked)
        }
        commonConfig.putBoolean2(PrefKey.SHOW_DATETIME.toString(), checked)
        FilterSettings.showDate = checked
    }

    @JvmName("setShowScanLine")
    fun setScanLineEnabled(checked: Boolean) {
        if(checked != scanLineToggle.get()) {
            scanLineToggle.set(checked)
        }
        commonConfig.putBoolean2(PrefKey.SHOW_SCAN_LINE.toString(), checked)
        FilterSettings.showScanLine = checked
    }

    @JvmName("setShowScratch")
    fun setScratchEnabled(checked: Boolean) {
        if(checked != scratchToggle.get()) {
            scratchToggle.set(checked)
        }
        commonConfig.putBoolean2(PrefKey.SHOW_SCRATCH.toString(), checked)
        FilterSettings.showScratch = checked
    }

    @JvmName("setShowTitle")
    fun setTitleEnabled(checked: Boolean) {
        if(checked != titleToggle.get()) {
            titleToggle.set(checked)
        }
        commonConfig.putBoolean2(PrefKey.SHOW_TITLE.toString(), checked)
        FilterSettings.showTitle = checked
    }

    fun onColorButtonClick(v: View) {
        // Any clicked id is stored, even one outside the four colour buttons, and in that case
        // colorChoice stays as it was.
        selectedButton.set(v.id)
        when (v.id) {
            R.id.btnRed -> {
                if(ColorTheme.RED != colorChoice.get()) {
                    colorChoice.set(ColorTheme.RED)
                }
            }
            R.id.btnGreen -> {
                if(ColorTheme.GREEN != colorChoice.get()) {
                    colorChoice.set(ColorTheme.GREEN)
                }
            }
            R.id.btnBlue -> {
                if(ColorTheme.BLUE != colorChoice.get()) {
                    colorChoice.set(ColorTheme.BLUE)
                }
            }
            R.id.btnGrey -> {
                if(ColorTheme.GREY != colorChoice.get()) {
                    colorChoice.set(ColorTheme.GREY)
                }
            }
            else -> {
            }
        }
        greyEnabled.set(v.id != R.id.btnGrey)
    }

    fun reset() {
        // filterPanelOpen is set to true and is not cleared here.
        filterPanelOpen.set(true)
        // ObservableField.set does nothing for an equal value, so notifyChange is used to make
        // observers re-run when the theme is already RED.
        if(colorChoice.get() == ColorTheme.RED) {
            colorChoice.notifyChange()
        }else if(ColorTheme.RED != colorChoice.get()) {
            colorChoice.set(ColorTheme.RED)
        }
        selectedButton.set(R.id.btnRed)
        greyEnabled.set(true)
        filterReset.set(false)
    }

    /**
     * Throws UninitializedPropertyAccessException if commonConfig has not been assigned yet.
     */
    fun getCommonConfig(): AppPreferences {
        return commonConfig
    }
}
