/*
 * Renders HTML ul, ol and li tags into Android spans during Html.fromHtml. Opening list tags push
 * a fresh item object onto a stack and closing ones pop it, so the stack size is the nesting
 * depth. On li the top object drops a zero-width marker span where the item begins. On /li it
 * swaps that marker for margin spans that reach to the item's end, sized by the depth.
 */
package de.zendefen.app.util;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.util.Log;

import java.util.Stack;

import org.xml.sax.XMLReader;

/**
 * Tag handlers for unordered and ordered lists.
 */
public class HtmlListTagHandler implements Html.TagHandler {

    /**
     * Read only for its leading margin, which the unordered createSpans subtracts to offset
     * bullets in nested lists.
     */
    private static final BulletSpan bulletSpan = new BulletSpan(10);

    /**
     * The top entry is the innermost open list; an li outside any list makes peek throw
     * EmptyStackException.
     */
    private final Stack<ListItemSpan> listStack = new Stack<>();

    @Override
    public void handleTag(final boolean opening, final String tag, final Editable output, final XMLReader xmlReader) {
        if ("ul".equalsIgnoreCase(tag)) {
            if (opening) {
                // handle <ul>
                listStack.push(new UnorderedListItem());
            } else {
                // handle </ul>
                listStack.pop();
            }
        } else if ("ol".equalsIgnoreCase(tag)) {
            if (opening) {
                // handle <ol>
                listStack.push(new OrderedListItem());
            } else {
                // handle </ol>
                listStack.pop();
            }
        } else if ("li".equalsIgnoreCase(tag)) {
            if (opening) {
                // handle <li>
                listStack.peek().startItem(output);
            } else {
                // handle </li>
                listStack.peek().finishItem(output, listStack.size());
            }
        } else {
            Log.d("TagHandler", "Found an unsupported tag " + tag);
        }
    }

    /**
     * Marker span for a list item; replaced by the item's spans when the item is finished.
     */
    private abstract static class ListItemSpan {
        /**
         * Picks the last ListItemSpan that getSpans reports, meant as the closing item's marker;
         * null if there is none.
         */
        private ListItemSpan findLastSpan(final Spanned text) {
            final ListItemSpan[] spans = text.getSpans(0, text.length(), ListItemSpan.class);
            if (spans.length == 0) {
                return null;
            }
            return spans[spans.length - 1];
        }

        public final void finishItem(final Editable text, final int indentation) {
            // Ends the item's text with a newline so the margin spans cover whole lines.
            if (text.length() > 0 && text.charAt(text.length() - 1) != '\n') {
                text.append("\n");
            }
            final Object[] objsToPushAttr = this.createSpans(text, indentation);
            final int where = text.length();
            // Removing the marker leaves only the markers of items still open.
            final ListItemSpan lastSpan = this.findLastSpan(text);
            final int start = text.getSpanStart(lastSpan);
            text.removeSpan(lastSpan);
            // An empty item, with nothing written since its start, gets no spans.
            if (start != where) {
                for (final Object objToAttach : objsToPushAttr) {
                    text.setSpan(objToAttach, start, where, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        public void startItem(final Editable text) {
            // Each item starts on its own line.
            if (text.length() > 0 && text.charAt(text.length() - 1) != '\n') {
                text.append("\n");
            }
            final int where = text.length();
            // Only this span's start is read later, so it records the offset where the item text
            // begins.
            text.setSpan(this, where, where, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        protected abstract Object[] createSpans(Editable text, int indentation);
    }

    private static class UnorderedListItem extends ListItemSpan {

        private UnorderedListItem() {
            super();
        }

        @Override
        protected Object[] createSpans(final Editable text, final int indentation) {
            // Depth 1 gives gap 10 and margin 0. Depth 2 gives gap 10 minus the reference bullet's
            // margin, with margin 20. Depth 3 takes a further 20 off the gap, with margin 40.
            final int bulletDefaultIndent = 10;
            int bulletIndent = bulletDefaultIndent;
            if (indentation > 1) {
                bulletIndent = bulletDefaultIndent - bulletSpan.getLeadingMargin(true);
                if (indentation > 2) {
                    bulletIndent -= (20 * (indentation - 2));
                }
            }
            return new Object[]{
                    new LeadingMarginSpan.Standard(20 * (indentation - 1)), new BulletSpan(bulletIndent)
            };
        }
    }

    private static class OrderedListItem extends ListItemSpan {

        /**
         * There is one object per ol, so every list, nested ones included, numbers from 1.
         */
        private int itemNumber;

        public OrderedListItem() {
            this(1);
        }

        public OrderedListItem(final int itemNumberIn) {
            super();
            this.itemNumber = itemNumberIn;
        }

        @Override
        protected Object[] createSpans(final Editable text, final int indentation) {
            final int defaultIndent = 20;
            // Depth 1 gives margin 0 and depth 2 gives 20; depth 3 gives 40 minus 20, again 20.
            int numberMargin = defaultIndent * (indentation - 1);

            if (indentation > 2) {
                // Deeper levels keep the margin of the second level
                numberMargin -= (defaultIndent * (indentation - 2));
            }
            return new Object[]{
                    new LeadingMarginSpan.Standard(numberMargin)
            };
        }

        @Override
        public void startItem(final Editable text) {
            // The marker goes down first so the number written next lies inside the item's spans;
            // the post-increment writes 1 for the first item, then 2.
            super.startItem(text);
            text.append(Integer.toString(this.itemNumber++)).append(". ");
        }
    }
}
