/*
 * Parses wiki HTML into a styled HTMLDocument, lays it out in an off-screen JEditorPane and paints
 * any scrolled region into an image. Callers build a document, pass it to setDocument (which runs
 * layout) and only then paint, hit-test or query positions, because those all read the pane's
 * current layout. A custom view factory swaps in slider views for helper links and lets certain
 * block containers report a zero minimum width. The body then wraps text at the viewport width
 * while wide content can still widen the scrollable area. Link hit tests, the section list and
 * anchor lookups map between document offsets and pixel positions through the laid-out pane.
 */
package com.example.essentialsplus.wiki;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JEditorPane;
import javax.swing.SizeRequirements;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.BlockView;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import net.runelite.client.ui.FontManager;

/**
 * Lays out a wiki HTML document off-screen and paints the visible part of it into an image.
 */
final class WikiDocumentView
{
	/**
	 * These colours feed the CSS rules; LINK is also read by the slider view.
	 */
	static final Color TEXT = new Color(0xE4D8BC);
	static final Color LINK = new Color(0xFFB83F);
	static final Color HEADING = new Color(0xFF981F);

	/**
	 * One kit and view factory are shared by all instances, while each instance owns its own pane.
	 */
	private static final HTMLEditorKit KIT = new Kit();
	/**
	 * The pane is never shown; it is only sized and painted through explicit calls.
	 */
	private final JEditorPane pane = new JEditorPane();
	private int height;
	private int contentWidth;

	WikiDocumentView()
	{
		pane.setEditable(false);
		pane.setOpaque(false);
		pane.setDoubleBuffered(false);
		pane.setEditorKit(KIT);
	}

	static HTMLDocument buildDocument(String html, String base, Map<String, BufferedImage> images)
		throws IOException
	{
		// A fresh sheet imports the kit's defaults, so the rules added here never change the
		// shared kit's sheet.
		StyleSheet styles = new StyleSheet();
		styles.addStyleSheet(KIT.getStyleSheet());
		addRules(styles);
		HTMLDocument doc = new HTMLDocument(styles);
		// A negative priority makes the document load synchronously, so the read below returns
		// with the content complete.
		doc.setAsynchronousLoadPriority(-1);
		// A charset meta directive is ignored instead of raising ChangedCharSetException during
		// the read.
		doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
		// Relative links and image sources resolve against this base; a malformed base throws
		// MalformedURLException, which is an IOException.
		doc.setBase(new URL(base));
		// Swing image views look up the "imageCache" property by resolved URL, so images in the
		// map are drawn without fetching; keys must equal the resolved src URLs.
		Hashtable<URL, Image> cache = new Hashtable<>();
		for (Map.Entry<String, BufferedImage> e : images.entrySet())
		{
			try
			{
				cache.put(new URL(e.getKey()), e.getValue());
			}
			catch (IOException ignored)
			{
				// A malformed resource should cost one image, not the entire page.
			}
		}
		doc.putProperty("imageCache", cache);
		try
		{
			KIT.read(new StringReader(html), doc, 0);
		}
		catch (BadLocationException e)
		{
			throw new IOException(e);
		}
		return doc;
	}

	private static void addRules(StyleSheet s)
	{
		// The CSS refers to the RuneScape fonts by their family names.
		String font = family(FontManager.getRunescapeFont());
		String small = family(FontManager.getRunescapeSmallFont());
		// Every text style uses 16pt, so headings differ only by colour, weight and margins.
		s.addRule("body { color: " + hex(TEXT) + "; font-family: " + font
			+ "; font-size: 16pt; margin: 2px 4px 8px 2px; }");
		s.addRule("p { margin-top: 3px; margin-bottom: 5px; }");
		s.addRule("a { color: " + hex(LINK) + "; text-decoration: none; }");
		for (int i = 1; i <= 6; i++)
		{
			// h1 and h2 get HEADING and a 10px top margin; h3 to h6 get a lighter colour and 6px.
			String color = i <= 2 ? hex(HEADING) : "#FFCF5C";
			s.addRule("h" + i + " { color: " + color + "; font-family: " + font + "; font-size: 16pt; "
				+ "font-weight: bold; margin-top: " + (i <= 2 ? 10 : 6)
				+ "px; margin-bottom: 3px; }");
			// Links inside headings take the heading colour rather than the general link colour.
			s.addRule("h" + i + " a { color: " + color + "; }");
		}
		s.addRule("h2 { border-bottom-width: 1px; border-bottom-style: solid; "
			+ "border-color: #5B5144; }");
		s.addRule("table { border-color: #5B5144; margin-top: 2px; margin-bottom: 6px; }");
		s.addRule("th { color: " + hex(HEADING) + "; background-color: #2A241D; "
			+ "font-weight: bold; text-align: left; }");
		s.addRule("th a { color: " + hex(HEADING) + "; }");
		s.addRule("td { color: " + hex(TEXT) + "; }");
		s.addRule("caption { color: " + hex(HEADING) + "; font-weight: bold; }");
		s.addRule("ul { margin-left: 16px; margin-top: 2px; margin-bottom: 4px; }");
		s.addRule("ol { margin-left: 20px; margin-top: 2px; margin-bottom: 4px; }");
		s.addRule("li { margin-bottom: 1px; }");
		s.addRule("dt { color: #FFCF5C; }");
		s.addRule("dd { margin-left: 12px; }");
		s.addRule("small { font-family: " + small + "; font-size: 16pt; }");
		s.addRule("sup { font-family: " + small + "; font-size: 16pt; }");
		s.addRule("sub { font-family: " + small + "; font-size: 16pt; }");
		s.addRule("pre { font-family: " + font + "; font-size: 16pt; color: #FFFFFF; }");
		s.addRule("code { font-family: " + font + "; font-size: 16pt; color: #FFFFFF; }");
		s.addRule("b { color: #FFFFFF; }");
		s.addRule("strong { color: #FFFFFF; }");
		s.addRule("blockquote { margin-left: 12px; }");
	}

	/**
	 * Must run before paint, linkAt, sections or anchorY, since they all read the layout it
	 * produces.
	 */
	void setDocument(HTMLDocument doc, int width)
	{
		pane.setDocument(doc);
		layout(width);
	}

	/**
	 * Re-flow the document for the given viewport width. The body wraps its column at that
	 * width, while the content width grows to the body's natural minimum when that is wider.
	 */
	void layout(int width)
	{
		View root = pane.getUI().getRootView(pane);
		BodyView body = findBody(root);
		if (body != null)
		{
			// Set before sizing so the body caps the width it gives to its children.
			body.wrapWidth = width;
		}
		// The first pass at viewport width recomputes the body's naturalMinimum through its
		// requirements calculation.
		root.setSize(width, 536870912f);
		// Example: a 300 px viewport holding a table that needs 420 px gives contentWidth 420,
		// while text still wraps at 300.
		contentWidth = body == null ? width : Math.max(width, body.naturalMinimum);
		root.setSize(contentWidth, 536870912f);
		// The second pass fixes the final width, and the height is read from the root's preferred
		// vertical span.
		height = (int) Math.ceil(root.getPreferredSpan(View.Y_AXIS));
		// The pane is sized to match, so painting and position mapping use the same geometry.
		pane.setSize(contentWidth, height);
	}

	/**
	 * Depth-first search that returns the first BodyView found, or null.
	 */
	private static BodyView findBody(View v)
	{
		if (v instanceof BodyView)
		{
			return (BodyView) v;
		}
		for (int i = 0; v != null && i < v.getViewCount(); i++)
		{
			BodyView b = findBody(v.getView(i));
			if (b != null)
			{
				return b;
			}
		}
		return null;
	}

	int height()
	{
		return height;
	}

	int contentWidth()
	{
		return contentWidth;
	}

	BufferedImage paint(int w, int h, int scrollX, int scrollY)
	{
		// Returns null for an empty area, since an image cannot be zero-sized.
		if (w <= 0 || h <= 0)
		{
			return null;
		}
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		try
		{
			// No text antialiasing, and nearest-neighbour scaling keeps bitmap
			// icons and pixel fonts crisp.
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
				RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
			// The clip is set in image coordinates first; the translate then makes document point
			// (scrollX, scrollY) land at the image origin.
			g.setClip(0, 0, w, h);
			g.translate(-scrollX, -scrollY);
			pane.paint(g);
		}
		finally
		{
			g.dispose();
		}
		return img;
	}

	String linkAt(int x, int y)
	{
		// Points over a slider never count as links, so slider drags are handled on their own.
		if (sliderAt(x, y) != null)
		{
			return null;
		}
		// viewToModel returns the nearest position even over blank space, so the code checks that
		// the point really lies on that character.
		int pos = pane.viewToModel2D(new Point2D.Float(x, y));
		if (pos < 0 || !(pane.getDocument() instanceof HTMLDocument))
		{
			return null;
		}
		try
		{
			Rectangle2D r = pane.modelToView2D(pos);
			Rectangle2D next = pos + 1 < pane.getDocument().getLength()
				? pane.modelToView2D(pos + 1) : null;
			if (r == null)
			{
				return null;
			}
			double left = r.getX();
			// The character's width is taken from the next character's x when it is on the same
			// line (y within 1 px), and is 8 px otherwise.
			double right = next != null && Math.abs(next.getY() - r.getY()) < 1d
				? next.getX() : r.getX() + 8d;
			if (right < left)
			{
				right = left + 8d;
			}
			// Example: a character at (40,100) with height 12 and the next at x 47 accepts x 38 to
			// 49 and y 98 to 118.
			if (x < left - 2 || x > right + 2
				|| y < r.getY() - 2 || y > r.getY() + Math.max(r.getHeight(), 16) + 2)
			{
				return linkNearImage(pos, x, y);
			}
			String href = href(((HTMLDocument) pane.getDocument()).getCharacterElement(pos));
			return href != null ? href : linkNearImage(pos, x, y);
		}
		catch (BadLocationException e)
		{
			return null;
		}
	}

	HelperSliderView sliderAt(int x, int y)
	{
		return sliderAt(pane.getUI().getRootView(pane), x, y);
	}

	private static HelperSliderView sliderAt(View view, int x, int y)
	{
		if (view instanceof HelperSliderView && ((HelperSliderView) view).contains(x, y))
		{
			return (HelperSliderView) view;
		}
		for (int i = 0; i < view.getViewCount(); i++)
		{
			HelperSliderView slider = sliderAt(view.getView(i), x, y);
			if (slider != null)
			{
				return slider;
			}
		}
		return null;
	}

	/**
	 * Images take a single character, so the positions just before and after pos are checked for
	 * an IMG whose drawn box holds the point.
	 */
	private String linkNearImage(int pos, int x, int y) throws BadLocationException
	{
		HTMLDocument doc = (HTMLDocument) pane.getDocument();
		for (int p = Math.max(0, pos - 1); p <= Math.min(doc.getLength() - 1, pos + 1); p++)
		{
			Element el = doc.getCharacterElement(p);
			if (el.getAttributes().getAttribute(StyleConstants.NameAttribute) != HTML.Tag.IMG)
			{
				continue;
			}
			Rectangle2D r = pane.modelToView2D(p);
			View v = viewFor(el);
			if (r != null && v != null)
			{
				// The box starts where modelToView places the image and takes the image view's
				// preferred size.
				Rectangle box = new Rectangle((int) r.getX(), (int) r.getY(),
					(int) v.getPreferredSpan(View.X_AXIS), (int) v.getPreferredSpan(View.Y_AXIS));
				if (box.contains(x, y))
				{
					return href(el);
				}
			}
		}
		return null;
	}

	private View viewFor(Element el)
	{
		// Walks down from the root, following the child that holds the element's start offset,
		// until it reaches the view for el; it returns null if no child matches.
		View v = pane.getUI().getRootView(pane);
		while (v != null && v.getElement() != el)
		{
			int i = v.getViewIndex(el.getStartOffset(), Position.Bias.Forward);
			if (i < 0)
			{
				return null;
			}
			v = v.getView(i);
		}
		return v;
	}

	private static String href(Element el)
	{
		// HTMLDocument stores a link's attributes as a nested set under the A tag key.
		Object a = el.getAttributes().getAttribute(HTML.Tag.A);
		if (a instanceof AttributeSet)
		{
			Object href = ((AttributeSet) a).getAttribute(HTML.Attribute.HREF);
			return href == null ? null : href.toString();
		}
		return null;
	}

	private static void collectElements(Element el, HTML.Tag tag, List<Element> out)
	{
		// A matched element is not searched further, so same-tag elements nested inside it are not
		// collected.
		if (el.getAttributes().getAttribute(StyleConstants.NameAttribute) == tag)
		{
			out.add(el);
			return;
		}
		for (int i = 0; i < el.getElementCount(); i++)
		{
			collectElements(el.getElement(i), tag, out);
		}
	}

	List<WikiWindow.Section> sections()
	{
		List<WikiWindow.Section> out = new ArrayList<>();
		if (!(pane.getDocument() instanceof HTMLDocument))
		{
			return out;
		}
		HTMLDocument doc = (HTMLDocument) pane.getDocument();
		// Map the start of each H2/H3 paragraph to the first named anchor inside it.
		Map<Integer, String> namedAnchors = new HashMap<>();
		for (HTMLDocument.Iterator it = doc.getIterator(HTML.Tag.A); it != null && it.isValid();
			it.next())
		{
			Object name = it.getAttributes().getAttribute(HTML.Attribute.NAME);
			if (name == null)
			{
				continue;
			}
			Element paragraph = doc.getParagraphElement(it.getStartOffset());
			Object tag = paragraph.getAttributes().getAttribute(StyleConstants.NameAttribute);
			if (tag == HTML.Tag.H2 || tag == HTML.Tag.H3)
			{
				// If a heading holds several named anchors, the first one in document order is
				// kept.
				namedAnchors.putIfAbsent(paragraph.getStartOffset(), name.toString());
			}
		}
		// H2s and H3s are collected separately, and the ordinal counts within one level only.
		for (HTML.Tag headingTag : new HTML.Tag[]{HTML.Tag.H2, HTML.Tag.H3})
		{
			int level = headingTag == HTML.Tag.H2 ? 2 : 3;
			int ordinal = 0;
			List<Element> headings = new ArrayList<>();
			collectElements(doc.getDefaultRootElement(), headingTag, headings);
			for (Element it : headings)
			{
				try
				{
					String text = doc.getText(it.getStartOffset(), it.getEndOffset() - it.getStartOffset()).trim();
					Rectangle2D r = pane.modelToView2D(it.getStartOffset());
					if (text.isEmpty() || r == null)
					{
						// A skipped heading does not consume an ordinal, because the increment
						// comes after this check.
						continue;
					}
					Element paragraph = doc.getParagraphElement(it.getStartOffset());
					String anchor = namedAnchors.get(paragraph.getStartOffset());
					// Example: the second counted H3 with no anchor becomes
					// "generated-section-3-1-" plus the hex hash of its text.
					if (anchor == null)
					{
						// Headings without a named anchor get a deterministic local id.
						anchor = "generated-section-" + level + "-" + ordinal + "-"
							+ Integer.toHexString(text.hashCode());
					}
					ordinal++;
					out.add(new WikiWindow.Section(text, anchor, level, (int) r.getY()));
				}
				catch (BadLocationException ignored)
				{
					// Skip this heading; its siblings are still valid.
				}
			}
		}
		// Sorting by y merges both levels into reading order; the sort is stable, so an H2 stays
		// before an H3 at the same y.
		out.sort(Comparator.comparingInt(sec -> sec.y));
		return out;
	}

	/**
	 * Returns the document y of the first anchor with exactly this name, or -1 if none is found or
	 * it has no geometry.
	 */
	int anchorY(String name)
	{
		if (!(pane.getDocument() instanceof HTMLDocument))
		{
			return -1;
		}
		HTMLDocument doc = (HTMLDocument) pane.getDocument();
		for (HTMLDocument.Iterator it = doc.getIterator(HTML.Tag.A); it.isValid(); it.next())
		{
			Object n = it.getAttributes().getAttribute(HTML.Attribute.NAME);
			if (n != null && n.toString().equals(name))
			{
				try
				{
					Rectangle2D r = pane.modelToView2D(it.getStartOffset());
					return r == null ? -1 : (int) r.getY();
				}
				catch (BadLocationException e)
				{
					return -1;
				}
			}
		}
		return -1;
	}

	/**
	 * Returns the first anchor name in document order that starts with the prefix, or null.
	 */
	String findAnchor(String prefix)
	{
		if (!(pane.getDocument() instanceof HTMLDocument))
		{
			return null;
		}
		HTMLDocument doc = (HTMLDocument) pane.getDocument();
		for (HTMLDocument.Iterator it = doc.getIterator(HTML.Tag.A); it.isValid(); it.next())
		{
			Object n = it.getAttributes().getAttribute(HTML.Attribute.NAME);
			if (n != null && n.toString().startsWith(prefix))
			{
				return n.toString();
			}
		}
		return null;
	}

	private static final class Kit extends HTMLEditorKit
	{
		private static final Set<HTML.Tag> LENIENT = Set.of(HTML.Tag.DIV, HTML.Tag.CENTER,
			HTML.Tag.BLOCKQUOTE, HTML.Tag.DL, HTML.Tag.DD, HTML.Tag.DT);
		private final ViewFactory factory = new HTMLFactory()
		{
			@Override
			public View create(Element el)
			{
				// Content elements are tried as sliders first; a null result falls through to the
				// default factory, so a malformed slider renders as plain link text.
				Object tag = el.getAttributes().getAttribute(StyleConstants.NameAttribute);
				if (tag == HTML.Tag.CONTENT)
				{
					// Content inside a helper slider link is drawn as a slider control.
					HelperSliderView slider = HelperSliderView.create(el);
					if (slider != null)
					{
						return slider;
					}
				}
				if (tag == HTML.Tag.BODY)
				{
					return new BodyView(el);
				}
				if (tag instanceof HTML.Tag && LENIENT.contains(tag))
				{
					// These block containers report no minimum width so their content can wrap.
					return new LenientBlockView(el);
				}
				return super.create(el);
			}
		};

		@Override
		public ViewFactory getViewFactory()
		{
			return factory;
		}
	}

	private static class LenientBlockView extends BlockView
	{
		/**
		 * The widest child minimum plus insets, recomputed on each requirements pass.
		 */
		int naturalMinimum;

		LenientBlockView(Element el)
		{
			super(el, View.Y_AXIS);
		}

		@Override
		protected SizeRequirements calculateMinorAxisRequirements(int axis,
			SizeRequirements r)
		{
			SizeRequirements req = super.calculateMinorAxisRequirements(axis, r);
			int natural = 0;
			for (int i = 0; i < getViewCount(); i++)
			{
				View child = getView(i);
				// Remember the widest child minimum separately, while the reported
				// minimum is zero so the block itself never blocks wrapping.
				int min = child instanceof LenientBlockView
					? ((LenientBlockView) child).naturalMinimum : (int) child.getMinimumSpan(axis);
				natural = Math.max(natural, min);
			}
			naturalMinimum = natural + (axis == View.X_AXIS
				? getLeftInset() + getRightInset() : getTopInset() + getBottomInset());
			req.minimum = 0;
			return req;
		}
	}

	private static final class BodyView extends LenientBlockView
	{
		/**
		 * The default places no cap on width until layout sets a wrap width.
		 */
		int wrapWidth = Integer.MAX_VALUE;

		BodyView(Element el)
		{
			super(el);
		}

		@Override
		protected void layoutMinorAxis(int targetSpan, int axis, int[] offsets, int[] spans)
		{
			// Children are given at most wrapWidth even when the body itself is sized wider.
			super.layoutMinorAxis(Math.min(targetSpan, wrapWidth), axis, offsets, spans);
		}
	}

	private static String family(Font f)
	{
		// The family name is quoted so that names containing spaces stay valid in CSS.
		return "\"" + f.getFamily() + "\"";
	}

	private static String hex(Color c)
	{
		// The alpha component is dropped, because the CSS colour rules take only RGB.
		return String.format("#%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue());
	}
}
