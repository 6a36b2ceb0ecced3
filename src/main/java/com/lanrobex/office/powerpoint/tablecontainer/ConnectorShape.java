/*
 * Defines a connector, an auto shape that can record start and end connection sites, each a target
 * shape key plus a site index. Its builder refuses placeholder info by throwing, and
 * buildConnectorShape copies the sites after AutoShapeBuilder.buildAutoShape has done the rest.
 */
package com.lanrobex.office.powerpoint.tablecontainer;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.property2.ChartProperties;

/**
 * Connector shape. The shape is not allowed to be a placeholder.
 */
public class ConnectorShape extends AutoShape {

	/**
	 * Immutable pair of a target shape's key and a site index on it; no range check is made on the
	 * index.
	 */
	public final static class ConnectionSite {

		private SequenceKey shapeId;

		private int siteIndex;

		public ConnectionSite(SequenceKey shapeId, int siteIndex) {
			this.shapeId = shapeId;
			this.siteIndex = siteIndex;
		}
	}

	public static final class ConnectorShapeBuilder extends AutoShapeBuilder {

		private ConnectionSite startSite;

		/**
		 * Unlike startSite, this has no setter here, so it is null unless assigned directly.
		 */
		public ConnectionSite endSite;

		@Override
		public final ShapeBaseBuilder setPlaceholderInfo(ChartProperties placeholderInfo) {
			return placeholder();
		}

		public static ConnectorShapeBuilder placeholder() {
			throw new IllegalStateException("ConnetionShape is a placeholder?");
		}

		public ConnectorShapeBuilder(SequenceKey shapeId, String shapeName) {
			super(shapeId, shapeName);
		}

		public final ConnectorShapeBuilder setStartSite(SequenceKey shapeId,
				int siteIndex) {
			this.startSite = new ConnectionSite(shapeId, siteIndex);
			return this;
		}

		public final ConnectorShape buildConnectorShape(PresentationContext context) {
			// super.buildAutoShape is AutoShapeBuilder's version, not the override below, so there
			// is no recursion.
			ConnectorShape shape = (ConnectorShape) super.buildAutoShape(context);
			shape.startSite = startSite;
			shape.endSite = endSite;
			return shape;
		}

		@Override
		protected final ShapeBase create(PresentationContext context,
				SequenceKey shapeId, String shapeName) {
			return new ConnectorShape(context, shapeId, shapeName);
		}

		@Override
		public final AutoShape buildAutoShape(PresentationContext context) {
			return this.buildConnectorShape(context);
		}

	}

	private ConnectionSite endSite;

	private ConnectionSite startSite;

	@Override
	public final boolean isPlaceholder() {
		return false;
	}

	protected ConnectorShape(PresentationContext context, SequenceKey shapeId,
			String shapeName) {
		super(context, shapeId, shapeName);
	}

}
