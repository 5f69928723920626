/*
 * Keeps bounded undo and redo histories of reversible actions. addAction records a new action and
 * clears the redo history. undo and redo move the top action from one stack to the other, run it,
 * and tell the optional listener which drawable changed. Each stack is capped at
 * Constants.UNDO_STACK_SIZE by dropping its oldest entry.
 */
package com.solvetix.notetaker.app.components.drawables.actions;

import com.solvetix.notetaker.app.listeners.OnUndoRedoListener;
import com.solvetix.notetaker.app.models.Constants;

import java.util.Stack;

public class UndoRedoManager {

	Stack<UndoRedoCapable> undoStack;
	Stack<UndoRedoCapable> redoStack;
	
	OnUndoRedoListener onUndoRedoListener;
	
	public OnUndoRedoListener getOnUndoRedoListener() {
		return onUndoRedoListener;
	}

	public void setOnUndoRedoListener(OnUndoRedoListener onUndoRedoListener) {
		this.onUndoRedoListener = onUndoRedoListener;
	}

	public UndoRedoManager() {
		reset();
	}

	/**
	 * Replaces both stacks with empty ones, discarding all history, but keeps the listener.
	 */
	public void reset() {
		undoStack = new Stack<UndoRedoCapable>();
		redoStack = new Stack<UndoRedoCapable>();
	}

	/**
	 * Scale and move actions whose old and new coordinates are equal return early without touching
	 * either stack, so a touch that moved nothing leaves the redo history intact.
	 */
	public void addAction(UndoRedoCapable action) {
		//Do not add empty manipulation actions
		if(action instanceof ScaleAction && 
				((ScaleAction) action).getOldX() == ((ScaleAction) action).getNewX() && 
					((ScaleAction) action).getOldY() == ((ScaleAction) action).getNewY() ) {
			return;
		}
		if(action instanceof MoveAction && 
				((MoveAction) action).getOldX() == ((MoveAction) action).getNewX() &&
					((MoveAction) action).getOldY() == ((MoveAction) action).getNewY() ) {
			return;
		}
			
		// A new action branches the history, so previously undone actions can no longer be redone.
		redoStack.clear();
		// Checked before the push, so the stack never exceeds the cap; index 0 is the bottom of
		// the stack and holds the oldest action.
		if (undoStack.size() == Constants.UNDO_STACK_SIZE) {
			undoStack.removeElementAt(0);
		}
		undoStack.add(action);
	}

	public boolean undo() {

		if (!undoStack.isEmpty()) {

			UndoRedoCapable lastAction = undoStack.pop();

			if (redoStack.size() == Constants.UNDO_STACK_SIZE) {
				redoStack.removeElementAt(0);
			}

			redoStack.push(lastAction);

			lastAction.undo();

			// Called after the action has run, so the listener sees the restored state; an action
			// that is not a GenericDrawableAction produces no notification.
			if (onUndoRedoListener != null
					&& lastAction instanceof GenericDrawableAction) {
				onUndoRedoListener
						.onUndo(((GenericDrawableAction) lastAction)
								.getDrawable());
			}

			return true;
		}
		return false;
	}

	public boolean redo() {

		if (!redoStack.isEmpty()) {
			UndoRedoCapable lastAction = redoStack.pop();

			if (undoStack.size() == Constants.UNDO_STACK_SIZE) {
				undoStack.removeElementAt(0);
			}

			undoStack.push(lastAction);

			lastAction.redo();

			if (onUndoRedoListener != null
					&& lastAction instanceof GenericDrawableAction) {
				onUndoRedoListener
						.onRedo(((GenericDrawableAction) lastAction)
								.getDrawable());
			}
			
			return true;
		}
		
		return false;
	}

}
