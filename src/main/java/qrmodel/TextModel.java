/*
 * Creator model whose generated code is exactly the entered text, with no prefix or encoding.
 */
package qrmodel;

import creator.BarcodeType;
import creator.BaseCreator;

public final class TextModel extends BaseCreator {
    private String text;

    public TextModel(String text) {
        super(BarcodeType.Text);
        this.text = text;
    }

    @Override
    public void generateCode() {
        setCode(text);
    }

}
