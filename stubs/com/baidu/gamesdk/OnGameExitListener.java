// Stand-in for the Baidu game SDK, which no registry serves: told when the player leaves the game.
package com.baidu.gamesdk;

public interface OnGameExitListener {
    void onGameExit();
}
