package com.miderex.hire.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import kotlin.math.roundToInt

@SuppressLint("SetTextI18n")
fun TextView.setResizableText(
    fullText: String,
    maxLines: Int,
    viewMore: Boolean,
    applyExtraHighlights: ((Spannable) -> Spannable)? = null
) {
    // Before the first layout pass the width is 0 and StaticLayout cannot measure, so the call is
    // retried with the same arguments once the view has been laid out.
    if (this.width <= 0) {
        post {
            setResizableText(fullText, maxLines, viewMore, applyExtraHighlights)
        }
        return
    }

    // Without LinkMovementMethod the clickable span on the suffix would not receive taps.
    movementMethod = LinkMovementMethod.getInstance()

    // Replace \r\n with \n to handle both line break types
    var text = fullText.replace("\r\n", "\n")

    // Initiate a layout box
    val staticLayout = StaticLayout(
        text,
        this.paint,
        (this.width - this.paddingLeft - this.paddingRight),
        Layout.Alignment.ALIGN_NORMAL,
        this.lineSpacingMultiplier,
        this.lineSpacingExtra,
        this.includeFontPadding
    )

    // Truncation happens only when the text needs more than maxLines lines; empty text always
    // takes the else branch and shows in full with no suffix.
    if (staticLayout.lineCount > maxLines && text.isNotEmpty()) {
        val lineEndIndex = staticLayout.getLineEnd(maxLines - 1)

        // Define the suffix to be appended
        var suffix = ".....View more"
        if (!viewMore)
            suffix = "View less"

        // Calculate available space for the suffix on the last line
        var visibleThreshold = lineEndIndex - suffix.length / 2
        // When the cut point is not positive, the whole text is shown with no suffix.
        if (visibleThreshold <= 0) {
            val spannableString = HtmlCompat.fromHtml(
                text.replace("\n", "<br/>"),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )

            this.text = addClickablePartTextResizable(fullText, maxLines, spannableString,null, viewMore,
                applyExtraHighlights)

            return
        }
        // In the expanded state the full text is kept and "View less" is appended after it.
        if (!viewMore) {
            val spannableString = HtmlCompat.fromHtml(
                text.replace("\n", "<br/>"),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )

            this.text = addClickablePartTextResizable(fullText, maxLines, spannableString,suffix, viewMore,
                applyExtraHighlights)
            return
        }
        // Adjust for line breaks
        val lastLineText = text.substring(staticLayout.getLineStart(maxLines - 1), staticLayout.getLineEnd(maxLines - 1))

        // A newline inside the last allowed line would push the suffix onto an extra line, so each
        // newline there becomes non-breaking spaces that fill the rest of the line.
        if (lastLineText.contains("\n")) {
            // Estimate the characters per line from the first line
            val widthOfSingleLine = staticLayout.getLineWidth(0)  // Width of the first line
            val ellipsizedWidth = staticLayout.ellipsizedWidth     // Available width for text

            // Character count per single line
            val charsPerLine = staticLayout.getLineEnd(0) // Number of characters in a single line

            // Use dynamic line width and character count per line to calculate multiplier
            val lineMultiplier = (widthOfSingleLine / ellipsizedWidth)
            // For example, a first line of 40 characters using 200 of 400 px gives 40 / 0.5 = 80
            // estimated characters.
            // An empty first line has no width, so the line is then measured in non-breaking spaces.
            val estimatedCharsPerLine = if (lineMultiplier > 0f) charsPerLine / lineMultiplier
                else ellipsizedWidth / this.paint.measureText("\u00A0")

            // If new lines are found in the last line, adjust
            val space = "\u00A0"  // Non-breaking space character
            val paddingNeeded = (space.repeat(estimatedCharsPerLine.roundToInt()))
            visibleThreshold += paddingNeeded.length-1  // Adjust for the padding length
            // Replace new lines with padding
            text = text.take(staticLayout.getLineStart(maxLines - 1)) +
                    text.substring(staticLayout.getLineStart(maxLines - 1), staticLayout.getLineEnd(maxLines - 1))
                        .replace("\n", paddingNeeded) +  // Use adjusted padding here
                    text.substring(staticLayout.getLineEnd(maxLines - 1))
        }


        // Check whether the text cut at the threshold plus the suffix fits into the allowed lines
        val finalSuffix = text.take(visibleThreshold) + suffix

        val tempLayout = StaticLayout(
            finalSuffix,
            this.paint,
            (this.width - this.paddingLeft - this.paddingRight),
            Layout.Alignment.ALIGN_NORMAL,
            this.lineSpacingMultiplier,
            this.lineSpacingExtra,
            this.includeFontPadding
        )

        // Grow the visible part while it fits, otherwise shrink it until it fits
        val modifier = if (tempLayout.getLineEnd(maxLines - 1) >= finalSuffix.length) 1 else -1

        // The loop adds the step before its first test, so this makes the first trial use the
        // unchanged threshold.
        if (modifier > 0) {
            visibleThreshold--
        }

        // With -1 this shrinks until the text plus suffix ends within maxLines; with +1 it grows
        // until it no longer fits.
        do {
            visibleThreshold += modifier
            val trialSuffix = text.take(visibleThreshold) + suffix
            val updatedTempLayout = StaticLayout(
                trialSuffix,
                this.paint,
                (this.width - this.paddingLeft - this.paddingRight),
                Layout.Alignment.ALIGN_NORMAL,
                this.lineSpacingMultiplier,
                this.lineSpacingExtra,
                this.includeFontPadding
            )
        } while ((modifier < 0 && updatedTempLayout.getLineEnd(maxLines - 1) < trialSuffix.length) ||
            (modifier > 0 && updatedTempLayout.getLineEnd(maxLines - 1) >= trialSuffix.length)
        )

        // The growing loop stops one character past the last fitting length, so step back once.
        if (modifier > 0) {
            visibleThreshold--
        }

        // Final assignment of the modified text
        val spannableString = HtmlCompat.fromHtml(
            text.take(visibleThreshold).replace("\n", "<br/>"),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )

        this.text = addClickablePartTextResizable(fullText, maxLines, spannableString, suffix, viewMore,
            applyExtraHighlights)

    } else {
        val spannableString = HtmlCompat.fromHtml(
            text.replace("\n", "<br/>"),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )

        this.text = addClickablePartTextResizable(fullText, maxLines, spannableString,null, viewMore,
            applyExtraHighlights)    }
}


private fun TextView.addClickablePartTextResizable(
    originalText: String,
    maxLine: Int,
    spannableString: Spanned,
    suffix: String?,
    viewMore: Boolean,
    applyExtraHighlights: ((Spannable) -> Spannable)?
): Spannable {
    val builder = SpannableStringBuilder(spannableString)

    // Append the suffix if provided
    suffix?.let {
        // Keep the leading dots of the "View more" suffix out of the clickable part
        val adjustment = if (viewMore) 4 else 0
        builder.append(it)

        val clickableSpan = object : NoUnderlineClickSpan(context) {
            override fun onClick(widget: View) {
                // Re-runs layout from the original text with the state flipped.
                if (viewMore) setResizableText(originalText, maxLine, false, applyExtraHighlights)
                else setResizableText(originalText, maxLine, true, applyExtraHighlights)
            }
        }

        builder.setSpan(
            clickableSpan,
            builder.indexOf(it) + adjustment,
            builder.indexOf(it) + it.length,
            0
        )
    }

    // Apply extra highlights if provided and return the final Spannable
    return if (applyExtraHighlights != null) {
        // Highlights run after the suffix is appended, so the spannable they receive already
        // includes it.
        applyExtraHighlights(builder)
    } else {
        builder
    }
}

/**
 * A clickable span drawn in the theme's accent colour without the usual underline, for the
 * "View more" / "View less" links.
 */
abstract class NoUnderlineClickSpan(private val context: Context) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        val accent = TypedValue()
        ds.color = if (context.theme.resolveAttribute(android.R.attr.colorAccent, accent, true)) accent.data else ds.linkColor
        ds.isUnderlineText = false
    }
}
