package com.game.classes;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.List;

/**
 * Holds phase state only and has no behavior of its own.
 */
public class Phase extends Group {
	public List<PhaseSet> phaseSets;
	public Integer completePhaseRate;
	public Integer[][] phaseRules; // Danh sách rule của các phase
	public Integer activePhase;
	public Boolean isComplete;
}
