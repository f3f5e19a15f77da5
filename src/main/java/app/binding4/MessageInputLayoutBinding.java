/*
 * Binds an input bar layout to one BaseInputPanel variable, wiring five click views to the panel's
 * handler methods. The constructor maps thirteen view slots, passes them to the parent fields and
 * calls invalidateAll. setInputPanel stores a panel, sets bit 0x1 and requests a rebind.
 * executeBindings then takes and clears the dirty bits under the lock and, if any bit is set,
 * binds reusable listener stubs to the current panel and sets them on the views; a null panel
 * leaves all five views without click listeners.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.im.R;
import com.norvarix.premlive.im.input.BaseInputPanel;

public class MessageInputLayoutBinding extends InputPanelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // Only slots 6 to 12 are listed. Slots 1 to 5, the five click views, have no entry here,
        // so mapBindings finds them by their binding tags instead of by id.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.ll_input_container, 6);
        viewsWithIds.put(R.id.layout_edit, 7);
        viewsWithIds.put(R.id.icon_translate, 8);
        viewsWithIds.put(R.id.chat_message_input, 9);
        viewsWithIds.put(R.id.layoutVoiceInput, 10);
        viewsWithIds.put(R.id.fl_emoji, 11);
        viewsWithIds.put(R.id.view_emoji, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * One lazily created stub per click view, kept for the binding's life and rebound to each new
     * panel rather than recreated.
     */
    private InputPanelClickListenerA clickListenerA;

    private InputPanelClickListenerB clickListenerB;

    private InputPanelClickListenerC clickListenerC;

    private InputPanelClickListenerD clickListenerD;

    private InputPanelClickListenerE clickListenerE;

    /**
     * All bits are set at start, so a pending binding is reported before invalidateAll narrows the
     * value to 0x2.
     */
    private long dirtyFlags = -1L;
    public MessageInputLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includedLayouts, viewsWithIds));
    }
    private MessageInputLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 5 must hold IconTextView click views and slot 0 the LinearLayout root, within
        // the 13 slots (0 to 12) requested from mapBindings.
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[9]
                , (com.norvarix.premlive.base.emoji.KeyboardHeightFrameLayout) bindings[11]
                , (android.widget.ImageView) bindings[8]
                , (com.norvarix.lib.library.component.view.IconTextView) bindings[1]
                , (com.norvarix.lib.library.component.view.IconTextView) bindings[4]
                , (com.norvarix.lib.library.component.view.IconTextView) bindings[2]
                , (com.norvarix.lib.library.component.view.IconTextView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (com.norvarix.premlive.im.input.ImVoiceRecordingLayout) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (com.norvarix.lib.library.component.view.IconTextView) bindings[5]
                , (com.norvarix.premlive.base.emoji.EmojiLayout) bindings[12]
        );
        // These tags were needed only to locate the views during mapping; clearing them frees each
        // view's tag.
        this.sendButton.setTag(null);
        this.callButton.setTag(null);
        this.emojiIcon.setTag(null);
        this.recordButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.voiceButton.setTag(null);
        // Records this binding on the root view so it can later be fetched from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops a pending 0x1. Nothing is lost, because executeBindings
                // treats 0x1 and 0x2 the same.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.inputPanel is the only variable id accepted. Any other id returns false
        // and changes nothing.
        if (binding.BR.inputPanel == variableId) {
            setInputPanel((BaseInputPanel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInputPanel(@Nullable BaseInputPanel InputPanel) {
        this.inputPanel = InputPanel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(binding.BR.inputPanel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copy-then-clear under the lock means a setInputPanel arriving while this pass runs sets
        // its bit again and gets its own pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The field is read once into a local, so every stub in this pass binds to the same panel
        // even if the field changes meanwhile.
        BaseInputPanel inputPanelClass = inputPanel;
        InputPanelClickListenerB inputPanelClickListenerB = null;

        InputPanelClickListenerC inputPanelClickListenerC = null;
        InputPanelClickListenerD inputPanelClickListenerD = null;
        InputPanelClickListenerE inputPanelClickListenerE = null;
        InputPanelClickListenerA inputPanelClickListenerA = null;

        // 0x1: inputPanel changed, 0x2: everything invalidated
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null panel no stub is created or bound, so the five locals stay null and the
            // views' listeners are cleared below.
            if (inputPanelClass != null) {
                // read inputPanel.onImageClick
                if (clickListenerA == null) {
                    clickListenerA = new InputPanelClickListenerA();
                }
                inputPanelClickListenerA = clickListenerA.bind(inputPanelClass);
                // read inputPanel.onVoiceClick
                if (clickListenerB == null) {
                    clickListenerB = new InputPanelClickListenerB();
                }
                inputPanelClickListenerB = clickListenerB.bind(inputPanelClass);
                // read inputPanel.onCallClick
                if (clickListenerC == null) {
                    clickListenerC = new InputPanelClickListenerC();
                }
                inputPanelClickListenerC = clickListenerC.bind(inputPanelClass);
                // read inputPanel.onSendClick
                if (clickListenerD == null) {
                    clickListenerD = new InputPanelClickListenerD();
                }
                inputPanelClickListenerD = clickListenerD.bind(inputPanelClass);
                // read inputPanel.onEmojiClick
                if (clickListenerE == null) {
                    clickListenerE = new InputPanelClickListenerE();
                }
                inputPanelClickListenerE = clickListenerE.bind(inputPanelClass);
            }
        }
        // This is the same test as above, so listeners are set only in a pass that also recomputed
        // them.
        if ((dirtyFlags & 0x3L) != 0) {

            // The pairing is fixed here: send goes to onSendClick, call to onCallClick,
            // emoji icon to onEmojiClick, record to onImageClick, and voice to onVoiceClick.
            this.sendButton.setOnClickListener(inputPanelClickListenerD);
            this.callButton.setOnClickListener(inputPanelClickListenerC);
            this.emojiIcon.setOnClickListener(inputPanelClickListenerE);
            this.recordButton.setOnClickListener(inputPanelClickListenerA);
            this.voiceButton.setOnClickListener(inputPanelClickListenerB);
        }
    }
    // Listener Stub Implementations
    public static class InputPanelClickListenerA implements android.view.View.OnClickListener{
        /**
         * The panel receiving clicks, replaced on each bind; executeBindings only ever binds
         * non-null panels.
         */
        private BaseInputPanel value;
        @Override
        public void onClick(android.view.View arg0) {
            value.onImageClick(arg0); 
        }

        public InputPanelClickListenerA bind(BaseInputPanel value) {
            this.value = value;
            // Returning null for a null panel lets setOnClickListener remove the listener rather
            // than attach one that would dereference null.
            return value == null ? null : this;
        }
    }
    public static class InputPanelClickListenerB implements android.view.View.OnClickListener{
        private BaseInputPanel value;
        @Override
        public void onClick(android.view.View arg0) {
            value.onVoiceClick(arg0); 
        }

        public InputPanelClickListenerB bind(BaseInputPanel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class InputPanelClickListenerC implements android.view.View.OnClickListener{
        private BaseInputPanel value;
        @Override
        public void onClick(android.view.View arg0) {
            value.onCallClick(arg0); 
        }

        public InputPanelClickListenerC bind(BaseInputPanel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class InputPanelClickListenerD implements android.view.View.OnClickListener{
        private BaseInputPanel value;
        @Override
        public void onClick(android.view.View arg0) {
            value.onSendClick(arg0); 
        }

        public InputPanelClickListenerD bind(BaseInputPanel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class InputPanelClickListenerE implements android.view.View.OnClickListener{
        private BaseInputPanel value;
        @Override
        public void onClick(android.view.View arg0) {
            value.onEmojiClick(arg0); 
        }

        public InputPanelClickListenerE bind(BaseInputPanel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
