// Stand-in for the mini-game runtime SDK: the running game instances by game id.
package com.tt.xs.gameruntime;

import java.util.concurrent.ConcurrentHashMap;

public class GameRegistry {
    private static final GameRegistry INSTANCE = new GameRegistry();

    private final ConcurrentHashMap<String, GameInstance> games = new ConcurrentHashMap<>();

    public static GameRegistry getInstance() {
        return INSTANCE;
    }

    public GameInstance get(String gameId) {
        return gameId == null ? null : games.get(gameId);
    }

    public void put(String gameId, GameInstance game) {
        games.put(gameId, game);
    }

    public void remove(String gameId) {
        games.remove(gameId);
    }
}
