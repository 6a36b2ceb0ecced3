/*
 * Emits two fixed paths whose commands are constants in a 0 to 43200 space, independent of x, y or
 * any field. The first is a filled, closed outline of chained arcs. The second is not filled, has
 * extrusionOk set to false, and is made of separate arc strokes, each begun by its own MoveTo.
 * onPositionSet separately scales eight fixed numerators by x / 21600 or y / 21600 into fields.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class FixedPathGeometry extends PathNode {
	/**
	 * These fields are set only by onPositionSet from x or y, and all start at 0.0.
	 */
	private double quarterWidth;
	private double thirdHeight;
	private double widthSpan;
	private double heightSpan;
	private double insetX, insetY, offsetX, offsetY;

	@Override
	final public List<ShapePath> toPathData() {
		List<ShapePath> list = new ArrayList<ShapePath>();
		// All coordinates lie between 0 and 43200, matching the width and height set on both
		// paths. The arcs follow a single MoveTo and end with CloseCommand.
		ShapePath fillPath = new ShapePath();
		fillPath.width = 43200.0;
		fillPath.height = 43200.0;
		fillPath.addCommand(new MoveTo(3900.0, 14370.0));
		fillPath.addCommand(new ArcToCommand(6753.0, 9190.0, -11429249.0, 7426832.0));
		fillPath.addCommand(new ArcToCommand(5333.0, 7267.0, -8646143.0, 5396714.0));
		fillPath.addCommand(new ArcToCommand(4365.0, 5945.0, -8748475.0, 5983381.0));
		fillPath.addCommand(new ArcToCommand(4857.0, 6595.0, -7859164.0, 7034504.0));
		fillPath.addCommand(new ArcToCommand(5333.0, 7273.0, -4722533.0, 6541615.0));
		fillPath.addCommand(new ArcToCommand(6775.0, 9220.0, -2776035.0, 7816140.0));
		fillPath.addCommand(new ArcToCommand(5785.0, 7867.0, 37501.0, 6842000.0));
		fillPath.addCommand(new ArcToCommand(6752.0, 9215.0, 1347096.0, 6910353.0));
		fillPath.addCommand(new ArcToCommand(7720.0, 10543.0, 3974558.0, 4542661.0));
		fillPath.addCommand(new ArcToCommand(4360.0, 5918.0, -16496525.0, 8804134.0));
		fillPath.addCommand(new ArcToCommand(4345.0, 5945.0, -14809710.0, 9151131.0));
		fillPath.addCommand(new CloseCommand());
		list.add(fillPath);
		// The second path in the list is drawn without fill and with extrusionOk false. Its eleven
		// MoveTo commands split it into eleven pieces, each a single arc.
		ShapePath strokePath = new ShapePath();
		strokePath.extrusionOk = false;
		strokePath.fill = ShapePath.FillMode.None;
		strokePath.width = 43200.0;
		strokePath.height = 43200.0;
		strokePath.addCommand(new MoveTo(4693.0, 26177.0));
		strokePath.addCommand(new ArcToCommand(4345.0, 5945.0, 5204520.0, 1585770.0));
		strokePath.addCommand(new MoveTo(6928.0, 34899.0));
		strokePath.addCommand(new ArcToCommand(4360.0, 5918.0, 4416628.0, 686848.0));
		strokePath.addCommand(new MoveTo(16478.0, 39090.0));
		strokePath.addCommand(new ArcToCommand(6752.0, 9215.0, 8257449.0, 844866.0));
		strokePath.addCommand(new MoveTo(28827.0, 34751.0));
		strokePath.addCommand(new ArcToCommand(6752.0, 9215.0, 387196.0, 959901.0));
		strokePath.addCommand(new MoveTo(34129.0, 22954.0));
		strokePath.addCommand(new ArcToCommand(5785.0, 7867.0, -4217541.0, 4255042.0));
		strokePath.addCommand(new MoveTo(41798.0, 15354.0));
		strokePath.addCommand(new ArcToCommand(5333.0, 7273.0, 1819082.0, 1665090.0));
		strokePath.addCommand(new MoveTo(38324.0, 5426.0));
		strokePath.addCommand(new ArcToCommand(4857.0, 6595.0, -824660.0, 891534.0));
		strokePath.addCommand(new MoveTo(29078.0, 3952.0));
		strokePath.addCommand(new ArcToCommand(4857.0, 6595.0, -8950887.0, 1091722.0));
		strokePath.addCommand(new MoveTo(22141.0, 4720.0));
		strokePath.addCommand(new ArcToCommand(4365.0, 5945.0, -9809656.0, 1061181.0));
		strokePath.addCommand(new MoveTo(14000.0, 5192.0));
		strokePath.addCommand(new ArcToCommand(6753.0, 9190.0, -4002417.0, 739161.0));
		strokePath.addCommand(new MoveTo(4127.0, 15789.0));
		strokePath.addCommand(new ArcToCommand(6753.0, 9190.0, 9459261.0, 711490.0));
		list.add(strokePath);
		return list;
	}

	@Override
	final public void onPositionSet() {
		// Each value is x or y times a fixed fraction of 21600. With x = y = 21600 they equal the
		// numerators, such as quarterWidth 2977 and heightSpan 17337; with x = 10800, quarterWidth
		// is 1488.5.
		quarterWidth = x * 2977.0 / 21600.0;
		thirdHeight = y * 3262.0 / 21600.0;
		widthSpan = x * 17087.0 / 21600.0;
		heightSpan = y * 17337.0 / 21600.0;
		offsetX = x * 67.0 / 21600.0;
		insetY = y * 21577.0 / 21600.0;
		insetX = x * 21582.0 / 21600.0;
		offsetY = y * 1235.0 / 21600.0;
	}
}
