package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Projectile;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.api.gameval.AnimationID;
import net.runelite.api.gameval.SpotanimID;
import net.runelite.client.eventbus.Subscribe;

/**
 * Tracks which combat style each NPC is using on the local player, from its animations and
 * projectiles, for a limited number of ticks.
 */
@Singleton
public class AttackStyles
{
    /** How long a reading stays on screen once set. */
    private static final int SHOW_TICKS = 12;

    /** Projectile ids always read as magic, ahead of the name lookup. */
    private static final Map<Integer, CombatStyle> PROJECTILE_OVERRIDES = Map.of(
        1713, CombatStyle.MAGIC,   // 0x6b1
        1714, CombatStyle.MAGIC,   // 0x6b2
        3042, CombatStyle.MAGIC    // 0xbe2
    );

    /**
     * One style reading and the game tick on which it was recorded.
     */
    private static final class Shown
    {
        final CombatStyle style;
        final int tick;

        Shown(CombatStyle style, int tick)
        {
            this.style = style;
            this.tick = tick;
        }
    }

    private final Client client;
    private final EssentialsPlusConfig config;

    /**
     * Built on first use by reflection over gameval classes, then cached.
     */
    private Map<Integer, CombatStyle> projectileStyles;
    private Map<Integer, CombatStyle> animationStyles;

    /** The last style seen per NPC, and the tick it was seen. */
    private final Map<NPC, Shown> styles = new HashMap<>();

    /** NPCs that started an animation whose style is unmapped, and the tick it started. */
    private final Map<NPC, Integer> unresolved = new HashMap<>();

    /** Projectile instances already reacted to. ProjectileMoved fires repeatedly per projectile. */
    private final Set<Projectile> seenProjectiles = Collections.newSetFromMap(new WeakHashMap<>());

    @Inject
    AttackStyles(Client client, EssentialsPlusConfig config)
    {
        this.client = client;
        this.config = config;
    }

    // --- data ------------------------------------------------------------------------------

    /** Recent styles of NPCs currently attacking the local player, for the renderer. */
    public Map<NPC, CombatStyle> current()
    {
        // A fresh map each call, so callers never see later changes to the tracked state.
        Map<NPC, CombatStyle> out = new HashMap<>();
        final Player me = client.getLocalPlayer();
        final int tick = client.getTickCount();

        for (Map.Entry<NPC, Shown> e : styles.entrySet())
        {
            final NPC npc = e.getKey();

            // Only ever available on a monster currently attacking the local player.
            if (me == null || npc.isDead() || npc.getInteracting() != me)
            {
                continue;
            }

            // A reading stays visible for SHOW_TICKS ticks: one set on tick 100 shows through tick
            // 112 and is skipped from tick 113.
            if (tick - e.getValue().tick > SHOW_TICKS)
            {
                continue;
            }

            out.put(npc, e.getValue().style);
        }
        return out;
    }

    // --- event handlers --------------------------------------------------------------------

    @Subscribe
    public void onAnimationChanged(AnimationChanged event)
    {
        // Only NPCs targeting the local player are tracked, and only while the feature is enabled.
        if (!config.enemyAttackStyle() || !(event.getActor() instanceof NPC))
        {
            return;
        }
        final NPC npc = (NPC) event.getActor();
        final int anim = npc.getAnimation();
        final Player me = client.getLocalPlayer();

        if (anim == -1 || me == null || npc.getInteracting() != me || npc.isDead())
        {
            return;
        }

        final CombatStyle style = animationStyles().get(anim);
        if (style != null)
        {
            unresolved.remove(npc);
            set(npc, style);
        }
        else
        {
            // putIfAbsent keeps the first start tick, so repeated unmapped animations do not
            // postpone the melee fallback.
            unresolved.putIfAbsent(npc, client.getTickCount());
        }
    }

    @Subscribe
    public void onProjectileMoved(ProjectileMoved event)
    {
        if (!config.enemyAttackStyle())
        {
            return;
        }
        final Projectile p = event.getProjectile();
        // The set holds projectiles weakly, so entries vanish once the client drops a projectile.
        if (!seenProjectiles.add(p))
        {
            // Already seen. ProjectileMoved fires on every movement step, not once per projectile.
            return;
        }

        final Player me = client.getLocalPlayer();
        final Actor target = p.getTargetActor();

        // Only projectiles aimed at the local player, or without a target, count.
        if (me == null || (target != null && target != me))
        {
            return;
        }

        // HashMap order is arbitrary, so with several NPCs waiting the projectile may be credited
        // to any of them.
        NPC source = p.getSourceActor() instanceof NPC ? (NPC) p.getSourceActor() : null;
        if (source == null)
        {
            // Without a source actor, attribute it to the first NPC still waiting for a style.
            for (NPC npc : unresolved.keySet())
            {
                source = npc;
                break;
            }
        }
        if (source == null || source.getInteracting() != me)
        {
            return;
        }

        // Removed even when no style is found, so the NPC will not later fall back to melee.
        unresolved.remove(source);

        // The override map wins; otherwise the name-derived style is used, and unknown ids leave
        // the style unchanged.
        final CombatStyle style = PROJECTILE_OVERRIDES.getOrDefault(
            p.getId(), projectileStyles().get(p.getId()));
        if (style != null)
        {
            set(source, style);
        }
    }

    @Subscribe
    public void onGameTick(GameTick event)
    {
        final int tick = client.getTickCount();
        final Player me = client.getLocalPlayer();

        // After a full tick with no projectile, an unresolved NPC in melee distance counts as melee.
        unresolved.entrySet().removeIf(e ->
        {
            // Entries younger than one tick are kept, so a projectile on the same tick can still
            // claim them.
            if (tick - e.getValue() < 1)
            {
                return false;
            }
            final NPC npc = e.getKey();
            if (me != null && npc.getWorldArea() != null && me.getWorldArea() != null
                && npc.getWorldArea().isInMeleeDistance(me.getWorldArea()))
            {
                set(npc, CombatStyle.MELEE);
            }
            // Every entry at least one tick old is dropped, whether or not it was set to melee.
            return true;
        });

        // Expired readings are pruned here as well as hidden in current(), which keeps the map
        // small.
        styles.values().removeIf(s -> tick - s.tick > SHOW_TICKS);
    }

    @Subscribe
    public void onNpcDespawned(NpcDespawned event)
    {
        styles.remove(event.getNpc());
        unresolved.remove(event.getNpc());
    }

    @Subscribe
    public void onGameStateChanged(GameStateChanged event)
    {
        // Any state other than logged in clears everything, since NPC and projectile objects do
        // not survive it.
        if (event.getGameState() != GameState.LOGGED_IN)
        {
            reset();
        }
    }

    public void reset()
    {
        styles.clear();
        unresolved.clear();
        seenProjectiles.clear();
    }

    private void set(NPC npc, CombatStyle style)
    {
        styles.put(npc, new Shown(style, client.getTickCount()));
    }

    private Map<Integer, CombatStyle> projectileStyles()
    {
        if (projectileStyles == null)
        {
            projectileStyles = stylesByName(SpotanimID.class);
        }
        return projectileStyles;
    }

    private Map<Integer, CombatStyle> animationStyles()
    {
        if (animationStyles == null)
        {
            animationStyles = stylesByName(AnimationID.class);
        }
        return animationStyles;
    }

    /**
     * Resolves every gameval field whose name maps to a style to its id. Ids registered
     * under two different styles are dropped rather than guessed at.
     */
    static Map<Integer, CombatStyle> stylesByName(Class<?> gameval)
    {
        final Map<Integer, CombatStyle> out = new HashMap<>();
        final Set<Integer> conflicts = new HashSet<>();

        for (Field f : gameval.getFields())
        {
            if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers()))
            {
                continue;
            }
            final CombatStyle style = CombatStyle.fromName(f.getName());
            if (style == null)
            {
                continue;
            }
            try
            {
                final int id = f.getInt(null);
                final CombatStyle prev = out.putIfAbsent(id, style);
                if (prev != null && prev != style)
                {
                    conflicts.add(id);
                }
            }
            catch (IllegalAccessException ignored)
            {
            }
        }

        out.keySet().removeAll(conflicts);
        return out;
    }
}
