/*
 * A main panel filled entirely by a single search editor.
 */
package gui.search;

import gui.MainPanel;

import java.awt.BorderLayout;

public class Search extends MainPanel {

    public Search() {
        setLayout(new BorderLayout());
        add(new SuchEditorUI(), BorderLayout.CENTER);
    }
}
