package unnamed;

import javax.microedition.lcdui.TextField;

/**
 * Form that asks the user for a number between 1 and maxNumber.
 */
public final class KeypadForm extends Form {
    
    /**
     * Its value is parsed as an int, so its allowed values must be digits.
     */
    private NumberField keypad = null;
    boolean invalid = false;
    
    public KeypadForm() {
    }
    
    /**
     * Creates a new instance of KeypadForm with a title to display.
     * @param title Title of this form.
     * @param maxNumber Maximum value for this number field.
     */
    public KeypadForm(String title, int defaultNumber, int maxNumber) {
        super(title);
        setLayout(new FormLayout(2));
        
        getStyle().setWidth(200);
        getStyle().setHeight(200);
        
        ItemNode label = new ItemNode(null, 1, 2);
        label.getStyle().setPadding(0);
        label.getStyle().setBorder(null);
        label.getStyle().setBackground(0x666666);
        label.setFocusable(false);
        label.setEditable(false);
        label.setWrapped(true);
        label.setLabel(null);
        label.setText("Enter " + 1 + " to " + maxNumber);
        label.setWidth(40);
        
        keypad = new NumberField();
        keypad.setWidth(160);
        keypad.setInputMode(TextField.NUMERIC);
        keypad.getStyle().setBorder(Border.solid(1));
        keypad.setAllowedValues(new String[] {"123"});
        keypad.setAllowEmpty(false);
        keypad.setValue("123");
        keypad.setText(defaultNumber + "");
        
        NumberField.setTitle("Keypad");
        
        Button btn = new Button("Done");
        btn.getStyle().setForeground(0x96ab34);
        btn.getFocusStyle().setForeground(0x96abab);
        btn.getPressedStyle().setForeground(0x96accb);
        btn.setListener(new DoneListener(this));

        Button btn1 = new Button("Cancel");
        btn1.getStyle().setForeground(0xa72221);
        btn1.getFocusStyle().setForeground(0xa62221);
        btn1.getPressedStyle().setForeground(0x962221);
        btn1.setListener(new CancelListener(this));

        append(label);
        append(keypad);
        append(btn);
        append(btn1);
    }
    
    /**
     * Returns the number entered by the user.
     * @return The number entered by the user, or -1 if invalid.
     */
    public final int getEnteredNumber() {
    	// validate() sets the invalid flag, which is checked before parsing.
    	validate();
    	
    	if (!invalid) {
    			// Integer.parseInt throws NumberFormatException if the field holds something other
    			// than digits.
    			return Integer.parseInt(keypad.getValue());
    	}
    	
    	// -1 stands for invalid input, since valid numbers start at 1.
    	return -1;
    }
}
