// Stand-in for MaskedEditText (ru.egslava:MaskedEditText, package br.com.sapereaude.maskedEditText),
// which is not served here. It does the library's work: the text is shown through a mask whose
// placeholder character (default '#') marks where typed characters go, e.g. "### ### ####" shows
// "0812345678" as "081 234 5678", and getRawText() returns only the typed characters. The mask
// comes from the layout attribute app:mask (app:char_representation changes the placeholder) or
// from setMask; without a mask the field behaves as a plain EditText.
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class MaskedEditText extends EditText {

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private String mask;
    private char charRepresentation = '#';
    private String rawText = "";

    /** Set while the watcher rewrites the text, so its own change is not taken as typing. */
    private boolean editing;
    private String rawBefore = "";
    private int editStart;
    private int editCount;
    private int editAfter;

    private final TextWatcher maskWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (editing) {
                return;
            }
            rawBefore = rawText;
            editStart = start;
            editCount = count;
            editAfter = after;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (editing || mask == null) {
                return;
            }
            applyEdit(s);
        }
    };

    public MaskedEditText(Context context) {
        super(context);
        init(null);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Only mask and char_representation are read; other library attributes such as allowed_chars
     * and denied_chars have no effect here, so no typed character is filtered out.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            String representation = attrs.getAttributeValue(RES_AUTO, "char_representation");
            if (representation != null && !representation.isEmpty()) {
                charRepresentation = representation.charAt(0);
            }
            String xmlMask = attrs.getAttributeValue(RES_AUTO, "mask");
            if (xmlMask != null && !xmlMask.isEmpty()) {
                mask = xmlMask;
            }
        }
        super.addTextChangedListener(maskWatcher);
        if (mask != null) {
            rawText = takeRaw(getText() == null ? "" : getText().toString(), 0);
            showRaw(rawText.length());
        }
    }

    public void setMask(String mask) {
        String raw = getRawText();
        this.mask = mask == null || mask.isEmpty() ? null : mask;
        if (this.mask == null) {
            return;
        }
        rawText = takeRaw(raw, 0);
        showRaw(rawText.length());
    }

    public String getMask() {
        return mask;
    }

    /**
     * @return the typed characters without the mask's own characters
     */
    public String getRawText() {
        if (mask == null) {
            return getText() == null ? "" : getText().toString();
        }
        return rawText;
    }

    /**
     * The edit replaced editCount characters at editStart with editAfter new ones: the typed
     * characters in the replaced range leave the raw text, the new ones go in at the same place.
     * Deleting only mask characters deletes the typed character before them.
     */
    private void applyEdit(Editable s) {
        int rawStart = slotsBefore(editStart);
        int rawEnd = Math.min(rawBefore.length(), slotsBefore(editStart + editCount));
        rawStart = Math.min(rawStart, rawBefore.length());
        String inserted = editAfter > 0 && editStart + editAfter <= s.length()
                ? takeRaw(s.subSequence(editStart, editStart + editAfter).toString(), editStart)
                : "";

        String raw;
        int cursor;
        if (editCount > 0 && editAfter == 0 && rawEnd == rawStart && rawStart > 0) {
            raw = rawBefore.substring(0, rawStart - 1) + rawBefore.substring(rawStart);
            cursor = rawStart - 1;
        } else {
            raw = rawBefore.substring(0, rawStart) + inserted + rawBefore.substring(rawEnd);
            cursor = rawStart + inserted.length();
        }
        int slots = slotCount();
        if (raw.length() > slots) {
            raw = raw.substring(0, slots);
        }
        rawText = raw;
        showRaw(Math.min(cursor, raw.length()));
    }

    private void showRaw(int rawCursor) {
        String formatted = format(rawText);
        editing = true;
        try {
            Editable text = getText();
            if (text == null) {
                setText(formatted);
            } else if (!formatted.contentEquals(text)) {
                text.replace(0, text.length(), formatted);
            }
        } finally {
            editing = false;
        }
        int selection = positionAfterRaw(rawCursor);
        if (getText() != null && selection <= getText().length()) {
            setSelection(selection);
        }
    }

    /**
     * The mask filled with raw; a mask character is shown only when a typed character follows it.
     */
    private String format(String raw) {
        StringBuilder formatted = new StringBuilder();
        int rawIndex = 0;
        StringBuilder pendingLiterals = new StringBuilder();
        for (int i = 0; i < mask.length() && rawIndex < raw.length(); i++) {
            char m = mask.charAt(i);
            if (m == charRepresentation) {
                formatted.append(pendingLiterals).append(raw.charAt(rawIndex++));
                pendingLiterals.setLength(0);
            } else {
                pendingLiterals.append(m);
            }
        }
        return formatted.toString();
    }

    /**
     * Typed characters of text placed at maskPosition: a character that equals the mask's own
     * character at its place is the mask's and is dropped; any other goes to the next placeholder.
     */
    private String takeRaw(String text, int maskPosition) {
        StringBuilder raw = new StringBuilder();
        int position = maskPosition;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (position < mask.length() && mask.charAt(position) != charRepresentation
                    && mask.charAt(position) == c) {
                position++;
                continue;
            }
            while (position < mask.length() && mask.charAt(position) != charRepresentation) {
                position++;
            }
            raw.append(c);
            position++;
        }
        return raw.toString();
    }

    /** Number of placeholders before a position of the shown text. */
    private int slotsBefore(int position) {
        int slots = 0;
        String shown = format(rawBefore);
        for (int i = 0; i < Math.min(position, shown.length()); i++) {
            if (mask.charAt(i) == charRepresentation) {
                slots++;
            }
        }
        if (position > shown.length()) {
            slots = rawBefore.length();
        }
        return slots;
    }

    private int slotCount() {
        int slots = 0;
        for (int i = 0; i < mask.length(); i++) {
            if (mask.charAt(i) == charRepresentation) {
                slots++;
            }
        }
        return slots;
    }

    /** Position in the shown text just after the given number of typed characters. */
    private int positionAfterRaw(int rawCount) {
        if (rawCount <= 0) {
            return 0;
        }
        int seen = 0;
        for (int i = 0; i < mask.length(); i++) {
            if (mask.charAt(i) == charRepresentation && ++seen == rawCount) {
                return i + 1;
            }
        }
        return format(rawText).length();
    }
}
