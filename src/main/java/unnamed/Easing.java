package unnamed;

public class Easing
{

	public static final int SIZE_SMALL = 4;
	public static final int MODE_DEFAULT = 2;
	public static final int FLAG_ALPHA = 16;
	static final int MAX_SLOTS = 113;
	public static final int SIZE_MEDIUM = 64;
	public static final int BUFFER_PAGE = 4096;
	public static final int SIZE_LARGE = 8;
	static final int DEFAULT_STEPS = 13;
	public static final int FLAG_GAMMA = 32768;
	public static final int MIN_SCALE = 25;
	public static final int FLAG_BETA = 256;
	/**
	 * Only static members are used, so construction always fails.
	 */
	Easing() throws Throwable
	{
		throw new Error();
	}

	/**
	 * Computes an eased progress value for the elapsed part of the total
	 * time, using the easing type of the given config.
	 */
	public static double easeProgress( long elapsed, long total, EaseConfig config, byte depth )
	{
		try
		{
			float ratio;
			// A total of zero or less counts as finished. Otherwise the ratio is clamped to 0..1,
			// so an elapsed time past the total still yields full progress.
			if( total > 0L )
			{
				if( depth == 106 )
				{
					throw new IllegalStateException();
				}
				ratio = Math.max( 0.0f, Math.min( (float) elapsed / total, 1.0f ) );
			}
			else
			{
				ratio = 1.0f;
			}
			double t = ratio;
			// The endpoints return exactly 0 and 1. Several curves would miss them, for example
			// exponential-in at t = 0 gives 2^-10, about 0.001.
			if( t <= 0.0 || t >= 1.0 )
			{
				if( t <= 0.0 )
				{
					if( depth == 106 )
					{
						throw new IllegalStateException();
					}
					return 0.0;
				}
				return 1.0;
			}

			// Unknown types fall through to linear progress.
			switch( config.type * -1351651337 )
			{
			case 1: // Sine-in: accelerate from gentle start
			{
				return 1 - Math.cos( t * Math.PI / 2 );
			}
			case 2: // Sine-out: decelerate to stop
			{
				return Math.sin( t * Math.PI / 2 );
			}
			case 3: // Sine in-out: smooth S-curve
			{
				return -( Math.cos( Math.PI * t ) - 1 ) / 2;
			}
			case 4: // Quadratic-in: gentle acceleration
			{
				return t * t;
			}
			case 5: // Quadratic-out: gentle deceleration
			{
				return 1 - ( 1 - t ) * ( 1 - t );
			}
			case 6: // Quadratic in-out: smooth acceleration then deceleration
			{
				double v;
				// The in-out curves join at t = 0.5, where both halves give 0.5.
				if( t < 0.5 )
				{
					if( depth == 106 )
					{
						throw new IllegalStateException();
					}
					v = 2 * t * t;
				}
				else
				{
					v = 1 - Math.pow( -2 * t + 2, 2 ) / 2;
				}
				return v;
			}
			case 7: // Cubic-in: strong acceleration
			{
				return t * t * t;
			}
			case 8: // Cubic-out: strong deceleration
			{
				return 1 - Math.pow( 1 - t, 3 );
			}
			case 9: // Cubic in-out: S-curve with heavier easing
			{
				double v;
				if( t < 0.5 )
				{
					if( depth == 106 )
					{
						throw new IllegalStateException();
					}
					v = 4 * t * t * t;
				}
				else
				{
					v = 1 - Math.pow( -2 * t + 2, 3 ) / 2;
				}
				return v;
			}
			case 10: // Quartic-in: aggressive acceleration
			{
				return t * t * t * t;
			}
			case 11: // Quartic-out: aggressive deceleration
			{
				return 1 - Math.pow( 1 - t, 4 );
			}
			case 12: // Quartic in-out: S-curve with extreme easing
			{
				double v;
				if( t < 0.5 )
				{
					if( depth == 106 )
					{
						throw new IllegalStateException();
					}
					v = 8 * t * t * t * t;
				}
				else
				{
					v = 1 - Math.pow( -2 * t + 2, 4 ) / 2;
				}
				return v;
			}
			case 13: // Quintic-in: maximum linear acceleration
			{
				return t * t * t * t * t;
			}
			case 14: // Quintic-out: maximum linear deceleration
			{
				return 1 - Math.pow( 1 - t, 5 );
			}
			case 15: // Quintic in-out: extreme S-curve
			{
				double v;
				if( t < 0.5 )
				{
					if( depth == 106 )
					{
						throw new IllegalStateException();
					}
					v = 16 * t * t * t * t * t;
				}
				else
				{
					v = 1 - Math.pow( -2 * t + 2, 5 ) / 2;
				}
				return v;
			}
			case 16: // Exponential-in: explosive acceleration
			{
				return Math.pow( 2, 10 * t - 10 );
			}
			case 17: // Exponential-out: explosive deceleration
			{
				return 1 - Math.pow( 2, -10 * t );
			}
			case 18: // Exponential in-out: explosive acceleration/deceleration
			{
				return t < 0.5 ? Math.pow( 2, 20 * t - 10 ) / 2 : ( 2 - Math.pow( 2, -20 * t + 10 ) ) / 2;
			}
			case 19: // Quarter-circle-in: curved acceleration
			{
				return 1 - Math.sqrt( 1 - Math.pow( t, 2 ) );
			}
			case 20: // Quarter-circle-out: curved deceleration
			{
				return Math.sqrt( 1 - Math.pow( t - 1, 2 ) );
			}
			case 21: // Quarter-circle in-out: curved S
			{
				double v;
				if( t < 0.5 )
				{
					if( depth == 106 )
					{
						throw new IllegalStateException();
					}
					v = ( 1 - Math.sqrt( 1 - Math.pow( 2 * t, 2 ) ) ) / 2;
				}
				else
				{
					v = ( Math.sqrt( 1 - Math.pow( -2 * t + 2, 2 ) ) + 1 ) / 2;
				}
				return v;
			}
			// Back curves leave the 0..1 range, so callers must accept progress below 0 here.
			case 22: // Back-in: overshoot on start
			{
				final double c = 1.70158;
				// c3 is c + 1, which makes the curve end at exactly 1.
				final double c3 = 2.70158;
				return c3 * t * t * t - c * t * t;
			}
			case 23: // Back-out: overshoot on end
			{
				final double c = 1.70158;
				final double c3 = 2.70158;
				return 1 + c3 * Math.pow( t - 1, 3 ) + c * Math.pow( t - 1, 2 );
			}
			case 24: // Back in-out: overshoot both ends
			{
				final double c = 1.70158;
				// c2 is c * 1.525. 7.189819 is (c2 + 1) * 2 and 3.5949095 is c2 + 1.
				final double c2 = 2.5949095;
				double v;
				if( t < 0.5 )
				{
					if( depth == 106 )
					{
						throw new IllegalStateException();
					}
					v = Math.pow( 2 * t, 2 ) * ( 7.189819 * t - c2 ) / 2;
				}
				else
				{
					v = ( Math.pow( 2 * t - 2, 2 ) * ( 3.5949095 * ( t * 2 - 2 ) + c2 ) + 2 ) / 2;
				}
				return v;
			}
			// Elastic curves oscillate past 0 and 1 before settling.
			case 25: // Elastic-in: oscillate backwards
			{
				final double c = ( 2 * Math.PI ) / 3;
				return -Math.pow( 2, 10 * t - 10 ) * Math.sin( ( 10 * t - 10.75 ) * c );
			}
			case 26: // Elastic-out: oscillate overshoot end
			{
				final double c = ( 2 * Math.PI ) / 3;
				return Math.pow( 2, -10 * t ) * Math.sin( ( 10 * t - 0.75 ) * c ) + 1;
			}
			case 27: // Elastic in-out: oscillate both ends
			{
				// The in-out variant uses a longer period, 2π / 4.5, so the oscillations of both
				// halves fit within 0..1 of t.
				final double c = ( 2 * Math.PI ) / 4.5;
				double sin = Math.sin( c * ( 20 * t - 11.125 ) );
				double v;
				if( t < 0.5 )
				{
					if( depth == 106 )
					{
						throw new IllegalStateException();
					}
					v = -( Math.pow( 2, 20 * t - 10 ) * sin ) / 2;
				}
				else
				{
					v = Math.pow( 2, -20 * t + 10 ) * sin / 2 + 1;
				}
				return v;
			}
			default:
				return t;
			}
		}
		catch( RuntimeException e )
		{
			throw ExceptionWrapper.wrapError( e, "mt.aq(" + ')' );
		}
	}

	static void setCurrentName( int index, String name, byte cacheId )
	{
		try
		{
			AppState.currentName = name;
			AppState.currentIndex = -426604447 * index;
		}
		catch( RuntimeException e )
		{
			throw ExceptionWrapper.wrapError( e, "mt.aa(" + ')' );
		}
	}

	public static String getStringFromTable( ModelData3 table, int index, String key )
	{
		return PrefixTable.getString( table.stringTable, index, key, -1637176025 );
	}

	public static int arrayLength( IndexBuffer indexBuffer )
	{
		if ( indexBuffer == null )
		{
			indexBuffer.tileCount();
		}
		return indexBuffer.tileIds.length;
	}
}
