/*
 * Reads a list of time nodes and behaviors, sorting each child by element name into one of
 * thirteen typed lists. Order is kept within each list, but the relative order of children of
 * different kinds is not recorded anywhere, so for example a par followed by a seq cannot be told
 * apart from a seq followed by a par. The element has no attributes, and an unknown child name
 * throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reader for the CT_TimeNodeList element.
 */
public final class TimeNodeList extends XmlElementNode {

    /**
     * Each list holds children of only one element name; for example par goes to parallels and
     * animClr goes to animColors.
     */
    public List<ParallelTimeNode> parallels;
    public List<SequenceTimeNode> sequences;
    public List<ExclusiveTimeNode> exclusives;
    public List<TLAnimateBehavior> anims;
    public List<TLAnimateColorBehavior> animColors;
    public List<TLAnimateEffectBehavior> animEffects;
    public List<AnimateMotionBehavior> animMotions;
    public List<AnimateRotationBehavior> animRotations;
    public List<AnimateScaleBehavior> animScales;
    public List<CommandBehavior> commands;
    public List<SetBehavior> sets;
    public List<MediaNodeAudio> audios;
    public List<VideoNode> videos;
    
    public TimeNodeList(){
        // All thirteen lists are created here, so none is ever null and an element with no
        // children leaves every list empty.
        this.parallels = new ArrayList<ParallelTimeNode>();
        this.sequences = new ArrayList<SequenceTimeNode>();
        this.exclusives = new ArrayList<ExclusiveTimeNode>();
        this.anims = new ArrayList<TLAnimateBehavior>();
        this.animColors = new ArrayList<TLAnimateColorBehavior>();
        this.animEffects = new ArrayList<TLAnimateEffectBehavior>();
        this.animMotions = new ArrayList<AnimateMotionBehavior>();
        this.animRotations = new ArrayList<AnimateRotationBehavior>();
        this.animScales = new ArrayList<AnimateScaleBehavior>();
        this.commands = new ArrayList<CommandBehavior>();
        this.sets = new ArrayList<SetBehavior>();
        // Audio nodes are typed as MediaNodeAudio, while video nodes use VideoNode, which also
        // reads the fullScrn attribute.
        this.audios = new ArrayList<MediaNodeAudio>();
        this.videos = new ArrayList<VideoNode>();
    }
	
	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
		
	}

	// Elements

	@Override
	public final XmlElementNode createChild(String childId) {
		// Each branch creates the node, appends it to its list, and returns that same instance, so
		// anything later read into it is visible through the list.
		if ("par".equals(childId)) {
			ParallelTimeNode r = new ParallelTimeNode();
			this.parallels.add(r);
			return r;
		} else if ("seq".equals(childId)) {
			SequenceTimeNode r = new SequenceTimeNode();
			this.sequences.add(r);
			return r;
		} else if ("excl".equals(childId)) {
			ExclusiveTimeNode r = new ExclusiveTimeNode();
			this.exclusives.add(r);
			return r;
		} else if ("anim".equals(childId)) {
			TLAnimateBehavior r = new TLAnimateBehavior();
			this.anims.add(r);
			return r;
		} else if ("animClr".equals(childId)) {
			TLAnimateColorBehavior r = new TLAnimateColorBehavior();
			this.animColors.add(r);
			return r;
		} else if ("animEffect".equals(childId)) {
			TLAnimateEffectBehavior r = new TLAnimateEffectBehavior();
			this.animEffects.add(r);
			return r;
		} else if ("animMotion".equals(childId)) {
			AnimateMotionBehavior r = new AnimateMotionBehavior();
			this.animMotions.add(r);
			return r;
		} else if ("animRot".equals(childId)) {
			AnimateRotationBehavior r = new AnimateRotationBehavior();
			this.animRotations.add(r);
			return r;
		} else if ("animScale".equals(childId)) {
			AnimateScaleBehavior r = new AnimateScaleBehavior();
			this.animScales.add(r);
			return r;
		} else if ("cmd".equals(childId)) {
			CommandBehavior r = new CommandBehavior();
			this.commands.add(r);
			return r;
		} else if ("set".equals(childId)) {
			SetBehavior r = new SetBehavior();
			this.sets.add(r);
			return r;
		} else if ("audio".equals(childId)) {
			MediaNodeAudio r = new MediaNodeAudio();
			this.audios.add(r);
			return r;
		} else if ("video".equals(childId)) {
			VideoNode r = new VideoNode();
			this.videos.add(r);
			return r;
		} else {
			// No unknown child is skipped; a single unexpected name throws, and the message names
			// that element.
			throw new RuntimeException("Element 'CT_TimeNodeList' sholdn't have child element '" + childId + "'!");
		}
	}
}
